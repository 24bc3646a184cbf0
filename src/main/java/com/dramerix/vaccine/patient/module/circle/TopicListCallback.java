/*
 * Receives each page of MyCircleFragment's topics, merges it into topicResponse and shows it,
 * creating the TopicAdapter on the first success and reusing it afterwards. onFinish ends the
 * header or footer refresh that started the load. It adds an end-of-list footer when no more pages
 * remain and enables loading more only while the response has more. Retry reloads with type 0.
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

class TopicListCallback extends ViewStateCallback<TopicListResponse> {
    final MyCircleFragment fragment;
    final int loadType;

    TopicListCallback(MyCircleFragment fragment, ViewGroup container, int indexType, int loadType){
        super(container, indexType);
        this.fragment = fragment;
        this.loadType = loadType;
    }
    @Override
    public void onSuccess(TopicListResponse topicListResponse) {
        super.onSuccess(topicListResponse);
        int lastSize = fragment.topicResponse.refresh(loadType, topicListResponse);
        // The empty indicator follows the merged list, not just this page.
        setEmptyVisible(fragment.topicResponse.isListEmpty());

        // The adapter is created lazily, so its first list is the merged one; later pages go
        // through replaceItems with the size that refresh returned.
        if (fragment.topicAdapter == null) {
            fragment.topicAdapter = new TopicAdapter(fragment.activity, fragment.topicResponse.getList());
            fragment.recyclerView.setAdapter(fragment.topicAdapter);
        } else {
            fragment.topicAdapter.replaceItems(fragment.topicResponse.getList(), lastSize);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Returns before touching any view once the activity is finishing.
        if (fragment.isActivityFinished()) return;
        // Type 2 comes from CircleLoadMoreListener's footer pull; every other type ends a header
        // refresh.
        if (loadType == 2) {
            fragment.refreshView.onFooterRefreshComplete();
        } else {
            fragment.refreshView.onHeaderRefreshComplete();
        }

        // If the last page is reached with 12 topics, a "no more content" footer is shown; an
        // empty list, or more pages left, removes the footer.
        if (!fragment.topicResponse.more && !fragment.topicResponse.isListEmpty()) {
            TextView footerView = new TextView(fragment.activity);
            // The TextView is built in code rather than inflated, so the Calligraphy default font
            // is applied to it by hand.
            CalligraphyUtils.applyFontToTextView(fragment.activity, footerView, CalligraphyConfig.get().getFontPath());
            footerView.setTextColor(fragment.activity.getResources().getColor(R.color.tc4));
            footerView.setTextSize(12f);
            final int dp1 = fragment.activity.getResources().getDimensionPixelSize(R.dimen.XL);
            footerView.setPadding(dp1, dp1, dp1, dp1);
            footerView.setGravity(Gravity.CENTER);
            footerView.setText("没有更多内容了");
            fragment.recyclerView.setFooterView(footerView);
        } else {
            fragment.recyclerView.setFooterView(null);
        }
        fragment.refreshView.setLoadMoreEnable(fragment.topicResponse.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        fragment.loadTopics(0);
    }
}
