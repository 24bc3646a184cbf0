/*
 * Mirror of JoinCircleCallback for leaving a circle from CircleInfoActivity. On success it lowers
 * the shown member count, clears joined, restores the add icon and posts a MyCircleChangeEvent
 * with false and circleInfo.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.event.MyCircleChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import de.greenrobot.event.EventBus;

class LeaveCircleCallback extends ToastResponseCallback {
    final CircleInfoActivity activity;

    LeaveCircleCallback(CircleInfoActivity activity) {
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
        // The same -1 check as on join leaves an unknown count alone; otherwise 13 becomes 12 and
        // is shown as "12".
        if (activity.memberCount != -1) {
            activity.memberCount--;
            activity.circleNumView.setText(activity.memberCount + "");
        }
        activity.joined = false;
        activity.joinButton.setImageResource(R.mipmap.ic_circle_add);
        EventBus.getDefault().post(new MyCircleChangeEvent(false, activity.circleInfo));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }
}
