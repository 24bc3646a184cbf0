/*
 * Handles each page of system notices for SystemMessageActivity. onSuccess merges the result into
 * the activity's response by mode, then shows the empty state, creates the adapter or replaces its
 * items. It then schedules a MessageChangeEvent 200 ms later through PostMessageChangeRunnable.
 * onFinish closes the refresh indicator that matches the mode and updates load-more, and onRetry
 * reloads from mode 0.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.os.Handler;

import com.dramerix.vaccine.patient.entity.SystemMessageListResponse;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class SystemMessageCallback extends ViewStateCallback<SystemMessageListResponse> {
    final SystemMessageActivity activity;
    final int loadMode;

    SystemMessageCallback(SystemMessageActivity activity, BaseActivity host, int pageId, int loadMode) {
        super(host, pageId);
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onSuccess(SystemMessageListResponse result) {
        super.onSuccess(result);
        // The int returned by refresh is handed straight to replaceItems so that the adapter
        // updates to match the way the list was merged.
        int result2 = activity.response.refresh(loadMode, result);
        if (activity.response.isListEmpty()) {
            // An empty list after merging shows the empty state instead of the recycler.
            setEmptyVisible(true);
        } else {
            // The adapter is created once, on the first non-empty result, around the response's
            // list. Later results reuse it.
            if (activity.adapter == null) {
                activity.adapter = new SystemMessageAdapter(activity, activity.response.getList());
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.replaceItems(activity.response.getList(), result2);
            }
        }
        // new Handler() binds to the calling thread's Looper, and the event is posted 200 ms after
        // the list is updated.
        new Handler().postDelayed(new PostMessageChangeRunnable(this), 200L);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Mode 2 was started by a footer pull. Modes 0 and 1 end the header animation.
        if (loadMode == 2) {
            activity.refreshView.onFooterRefreshComplete();
        } else {
            activity.refreshView.onHeaderRefreshComplete();
        }
        // When the merged response says there is no more, footer pulls are switched off.
        activity.refreshView.setLoadMoreEnable(activity.response.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadData(0);
    }
}
