/*
 * Completes each topic page load for CircleListActivity. A successful response is merged into the
 * activity's topicResponse, and the offset that merge returns tells the adapter where to replace
 * items; the adapter is created on the first result. After every load the matching pull indicator
 * is stopped, an end-of-list footer is set or cleared, and load-more is enabled only while
 * topicResponse reports more pages. Retry restarts with loadTopics(0).
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

class TopicListLoadCallback extends ViewStateCallback<TopicListResponse> {

    final CircleListActivity activity;
    /**
     * Load mode from the caller: 2 marks a footer load-more and any other value a header refresh;
     * it is also passed to topicResponse.refresh.
     */
    final int loadMode;

    TopicListLoadCallback(CircleListActivity activity, ViewGroup view, int loadingMode, int loadMode) {
        super(view, loadingMode);
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onSuccess(TopicListResponse bean) {
        super.onSuccess(bean);
        // The returned offset is handed unchanged to replaceItems below, so the merge must run
        // before the adapter update.
        int offset = activity.topicResponse.refresh(loadMode, bean);

        // The empty state shows when the merged list is empty.
        setEmptyVisible(activity.topicResponse.isListEmpty());

        // The first success creates the adapter over the merged list; later successes only replace
        // items from the offset.
        if (activity.adapter == null) {
            activity.adapter = new TopicAdapter(activity, activity.topicResponse.getList(), 0);
            activity.recyclerView.setAdapter(activity.adapter);
        } else {
            activity.adapter.replaceItems(activity.topicResponse.getList(), offset);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loadMode == 2) {
            activity.pullView.onFooterRefreshComplete();
        } else {
            activity.pullView.onHeaderRefreshComplete();
        }
        // Show a "no more content" footer once the last page is reached
        if (!activity.topicResponse.more && !activity.topicResponse.isListEmpty() && succeeded) {
            TextView textView = new TextView(activity);
            CalligraphyUtils.applyFontToTextView(activity, textView, CalligraphyConfig.get().getFontPath());
            textView.setTextColor(activity.getResources().getColor(R.color.tc4));
            textView.setTextSize(12);
            int padding = activity.getResources().getDimensionPixelSize(R.dimen.XL);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setText("没有更多内容了");
            activity.recyclerView.setFooterView(textView);
        } else {
            activity.recyclerView.setFooterView(null);
        }
        // Runs last so load-more follows the latest more flag; after the final page it turns off.
        activity.pullView.setLoadMoreEnable(activity.topicResponse.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadTopics(0);
    }
}
