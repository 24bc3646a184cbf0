/*
 * Handles a join request made from CircleInfoActivity. It shows loading while the call runs. On
 * success it raises the displayed member count, marks the circle as joined, swaps the button icon
 * and posts a MyCircleChangeEvent carrying circleInfo.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.event.MyCircleChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import de.greenrobot.event.EventBus;

class JoinCircleCallback extends ToastResponseCallback {

    final CircleInfoActivity activity;

    JoinCircleCallback(CircleInfoActivity activity) {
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
        // -1 means the member count is unknown
        if (activity.memberCount != -1) {
            // The count is bumped locally rather than reloaded, so 12 becomes 13 and the text view
            // shows "13".
            activity.memberCount++;
            activity.circleNumView.setText(activity.memberCount + "");
        }
        activity.joined = true;
        activity.joinButton.setImageResource(R.mipmap.ic_circle_added);
        EventBus.getDefault().post(new MyCircleChangeEvent(true, activity.circleInfo));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }
}
