/*
 * Applies one notice-list response to NotifyMessageActivity. It merges the page into the
 * activity's response holder by refreshMode, either shows the empty view or creates or updates the
 * NoticeAdapter, and posts a MessageChangeEvent 200 ms later. onFinish closes the footer indicator
 * for mode 2 and the header indicator otherwise, and onRetry reloads with mode 0.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.os.Handler;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.entity.NoticeListResponse;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class NoticeListCallback extends ViewStateCallback<NoticeListResponse> {
    final NotifyMessageActivity activity;
    final int refreshMode;

    NoticeListCallback(NotifyMessageActivity activity, ViewGroup contentView, int loadingView, int refreshMode) {
        super(contentView, loadingView);
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    public void onSuccess(NoticeListResponse response) {
        super.onSuccess(response);

        // The returned int is passed unchanged to replaceItems together with the merged list.
        int prev = activity.response.refresh(refreshMode, response);
        if (activity.response.isListEmpty()) {
            // setEmptyVisible uses the base callback's empty view, with no custom text or icon.
            setEmptyVisible(true);
        } else {
            if (activity.adapter == null) {
                activity.adapter = new NoticeAdapter(activity, activity.response.getList());
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.replaceItems(activity.response.getList(), prev);
            }
        }
        // 发送消息刷新消息
        new Handler().postDelayed(new NoticeRefreshEventPoster(this), 200L);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (refreshMode == 2) {
            activity.refreshView.onFooterRefreshComplete();
        } else {
            activity.refreshView.onHeaderRefreshComplete();
        }
        // This runs after every request, success or failure, so load-more follows the holder's
        // more flag each time.
        activity.refreshView.setLoadMoreEnable(activity.response.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadData(0);
    }
}
