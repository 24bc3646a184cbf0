/*
 * Handles each page of appointment messages for AppointMessageActivity. onSuccess merges the
 * result into the activity's response by mode and shows the empty state when nothing is left.
 * Otherwise it builds the adapter on the first filled result and replaces its items afterwards,
 * then schedules a MessageChangeTask 200 ms later on a Handler of the calling thread. onFinish
 * closes the footer or header animation that started the load and sets load-more from the merged
 * response. onRetry restarts from mode 0.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.os.Handler;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.entity.MessageAppointListResponse;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class AppointMessageCallback extends ViewStateCallback<MessageAppointListResponse> {
    final AppointMessageActivity activity;
    final int loadMode;

    AppointMessageCallback(AppointMessageActivity activity, ViewGroup viewGroup, int tag, int loadMode) {
        super(viewGroup, tag);
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onSuccess(MessageAppointListResponse result) {
        super.onSuccess(result);
        // refresh folds the new page into the stored list according to loadMode. Its return value
        // is passed unchanged to replaceItems.
        int result2 = activity.response.refresh(loadMode, result);
        if (activity.response.isListEmpty()) {
            setEmptyVisible(true);
        } else {
            // The adapter is created on the first non-empty result and bound to the response's own
            // list. Later results only replace its items.
            if (activity.adapter == null) {
                activity.adapter = new AppointMessageAdapter(activity, activity.response.getList());
                activity.recyclerView.setAdapter(activity.adapter);
            } else {
                activity.adapter.replaceItems(activity.response.getList(), result2);
            }
        }
        new Handler().postDelayed(new MessageChangeTask(this), 200L);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Only mode 2 comes from a footer pull. Modes 0 and 1 both close the header indicator.
        if (loadMode == 2) {
            activity.refreshView.onFooterRefreshComplete();
        } else {
            activity.refreshView.onHeaderRefreshComplete();
        }
        // The merged response's more flag decides whether another footer pull is offered.
        activity.refreshView.setLoadMoreEnable(activity.response.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadData(0);
    }
}
