/*
 * Handles leaving a circle from CircleListActivity. Loading is shown around the call. On success
 * the activity is marked not joined, the add icon returns and a MyCircleChangeEvent with false and
 * circleList is posted.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.event.MyCircleChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import de.greenrobot.event.EventBus;

class LeaveCircleListCallback extends ToastResponseCallback {
    final CircleListActivity activity;

    LeaveCircleListCallback(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(Object content) {
        super.onSuccess(content);
        activity.joined = false;
        activity.joinButton.setImageResource(R.mipmap.ic_circle_add);
        // For userPublishStatus 3 the tips view replaces the join button, so the button is no
        // longer offered; other values keep it visible. circleList must be non-null here.
        if (activity.circleList.userPublishStatus == 3) {
            activity.tipsView.setVisibility(View.VISIBLE);
            activity.joinButton.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new MyCircleChangeEvent(false, activity.circleList));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }
}
