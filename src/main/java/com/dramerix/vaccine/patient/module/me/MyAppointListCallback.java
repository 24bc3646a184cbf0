/*
 * Handles each appointments page request for MyAppointActivity. It merges the page into the
 * activity's listResponse, then shows the empty view, creates the adapter or updates it. It closes
 * the pull indicator matching the load type and sets paging from the response.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.ViewGroup;

import com.dramerix.vaccine.patient.entity.MyAppointListResponse;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class MyAppointListCallback extends ViewStateCallback<MyAppointListResponse> {
    final MyAppointActivity activity;
    final int loadType;

    MyAppointListCallback(MyAppointActivity myAppointActivity, ViewGroup viewGroup, int requestType, int loadType) {
        super(viewGroup, requestType);
        this.activity = myAppointActivity;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(MyAppointListResponse myAppointListResponse) {
        super.onSuccess(myAppointListResponse);
        // The returned update kind is passed to replaceItems so the adapter applies the merged
        // list in the same way.
        int uiOpType = this.activity.listResponse.refresh(this.loadType, myAppointListResponse);
        if (this.activity.listResponse.isListEmpty()) {
            // An empty merged list shows the empty view and leaves any existing adapter as it was.
            setEmptyVisible(true);
        } else if (this.activity.adapter == null) {
            this.activity.adapter = new MyAppointAdapter(this.activity, this.activity.listResponse.getList());
            this.activity.recyclerView.setAdapter(this.activity.adapter);
        } else {
            this.activity.adapter.replaceItems(this.activity.listResponse.getList(), uiOpType);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Type 2 is the pull-up load, so the footer closes; types 0 and 1 close the header.
        if (this.loadType == 2) {
            this.activity.pullView.onFooterRefreshComplete();
        } else {
            this.activity.pullView.onHeaderRefreshComplete();
        }
        this.activity.pullView.setLoadMoreEnable(this.activity.listResponse.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry reloads from the start with type 0.
        this.activity.loadAppointments(0);
    }
}
