/*
 * Handles the join request made from CircleListActivity. A loading indicator is shown on start and
 * hidden on finish. A successful join marks the activity as joined, swaps the join button icon and
 * posts a MyCircleChangeEvent over EventBus. When built with publishOnJoin true, the success path
 * then continues toward posting a topic, depending on the circle list's userPublishStatus.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.event.MyCircleChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import de.greenrobot.event.EventBus;

class JoinCircleAndPublishCallback extends ToastResponseCallback {
    final CircleListActivity activity;
    /**
     * When true, a successful join goes on to the publish branch in onSuccess.
     */
    final boolean publishOnJoin;

    JoinCircleAndPublishCallback(CircleListActivity activity, boolean publishOnJoin) {
        this.activity = activity;
        this.publishOnJoin = publishOnJoin;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(Object content) {
        super.onSuccess(content);
        activity.joined = true;
        activity.joinButton.setImageResource(R.mipmap.ic_circle_added);
        EventBus.getDefault().post(new MyCircleChangeEvent(true, activity.circleList));
        if (publishOnJoin) {
            // Status 1 opens PublishTopicActivity for a result with request code 1001, status 2
            // shows a fixed alert instead, and any other value does nothing more. circleList must
            // be loaded before this runs.
            if (activity.circleList.userPublishStatus == 1) {
                activity.startActivityForResult(new Intent(activity, PublishTopicActivity.class)
                        .putExtra("circle_id", activity.circleId)
                        .putExtra("circle_name", activity.circleList.name)
                        .putExtra("circle_icon", activity.circleList.icon)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP), 1001);
            } else if (activity.circleList.userPublishStatus == 2) {
                DensityUtil.showAlertDialog(activity, "提示", "您已被禁言，不能发帖");
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }
}
