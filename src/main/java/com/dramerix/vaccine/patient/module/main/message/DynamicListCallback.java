/*
 * Applies one topic-list response to DynamicMessageActivity. It merges the page into the
 * activity's response holder, then either shows the empty view or creates or updates the
 * TopicMessageAdapter, and posts a MessageChangeEvent 200 ms later. onFinish closes the
 * pull-to-refresh indicator that matches the mode, and onRetry reloads with mode 0.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.os.Handler;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

/**
 * Handles topic list results for one request; refreshMode is 0 for retry, 1 for refresh and 2
 * for load more.
 */
class DynamicListCallback extends ViewStateCallback<TopicListResponse> {
    final DynamicMessageActivity activity;
    final int refreshMode;

    DynamicListCallback(DynamicMessageActivity activity, ViewGroup contentView, int loadingView, int refreshMode) {
        super(contentView, loadingView);
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    public void onSuccess(TopicListResponse response) {
        super.onSuccess(response);

        // refresh merges the page according to refreshMode; the int it returns is passed unchanged
        // to replaceItems together with the merged list.
        int prev = activity.response.refresh(this.refreshMode, response);
        if (activity.response.isListEmpty()) {
            setEmptyVisible(true);
        } else {
            // The first non-empty result creates the adapter and attaches it to the recycler view,
            // and later results only replace its items. An empty result leaves any existing
            // adapter untouched.
            if (activity.adapter == null) {
                activity.adapter = new TopicMessageAdapter(activity, activity.response.getList());
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.replaceItems(activity.response.getList(), prev);
            }
        }
        // 发送消息列表刷新消息
        new Handler().postDelayed(new DynamicRefreshEventPoster(this), 200L);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Mode 2 ends the footer load; any other mode ends the header refresh.
        if (refreshMode == 2) {
            activity.refreshView.onFooterRefreshComplete();
        } else {
            activity.refreshView.onHeaderRefreshComplete();
        }
        // This runs after every request, success or failure, so load-more stays enabled only while
        // the holder's more flag is true.
        activity.refreshView.setLoadMoreEnable(activity.response.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadData(0);
    }
}
