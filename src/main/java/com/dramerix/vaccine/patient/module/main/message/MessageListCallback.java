/*
 * Applies one message overview response to MessageActivity. It merges the page into the activity's
 * response holder, then either shows an empty view with its own text and icon or creates or
 * updates the MessageAdapter. onFinish ends whichever pull-to-refresh indicator the mode started,
 * and onRetry reloads with mode 0.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.view.ViewGroup;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.MyMessageListResponse;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class MessageListCallback extends ViewStateCallback<MyMessageListResponse> {
    final MessageActivity activity;
    final int refreshMode;

    MessageListCallback(MessageActivity activity, ViewGroup contentView, int loadingView, int refreshMode) {
        super(contentView, loadingView);
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    public void onSuccess(MyMessageListResponse response) {
        super.onSuccess(response);
        int prev = activity.response.refresh(this.refreshMode, response);
        if (activity.response.isListEmpty()) {
            // Unlike the notice and topic callbacks, this empty state supplies its own text and
            // the ic_no_message icon.
            showEmptyWithIcon(true, "暂无消息", R.mipmap.ic_no_message);
        } else {
            if (activity.adapter == null) {
                activity.adapter = new MessageAdapter(activity, activity.response.getList());
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.replaceItems(activity.response.getList(), prev);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (refreshMode == 2) {
            activity.refreshView.onFooterRefreshComplete();
        } else {
            activity.refreshView.onHeaderRefreshComplete();
        }
        // Load-more is switched off after every request whatever the response says, so this list
        // is reloaded only by pull-down refresh.
        activity.refreshView.setLoadMoreEnable(false);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadData(0);
    }
}
