/*
 * Handles the can-publish check for PublishTopicActivity, with a loading dialog shown from start
 * to finish.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;

import com.dramerix.vaccine.patient.entity.IsCanPublish;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class PublishCheckCallback extends ToastResponseCallback<IsCanPublish> {

    final PublishTopicActivity activity;

    PublishCheckCallback(PublishTopicActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onStart() {

        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(IsCanPublish data) {

        super.onSuccess(data);

        // Status 0 publishes through validateAndPublish, status 3 asks the user to join the circle
        // first, and any other status toasts data.info. A null result does nothing.
        if (data != null) {
            if (data.status == 3) {
                // The confirm button runs joinCircle on the activity.
                DensityUtil.showConfirmDialog(activity, "温馨提示", "加入该圈子才能发布话题", "加入并发布", new JoinCirclePublishClickListener(this));
            } else if (data.status == 0) {
                activity.validateAndPublish();
            } else {
                DensityUtil.showToast((Context) activity, data.info);
            }
        }
    }

    @Override
    public void onFinish() {

        super.onFinish();
        DensityUtil.hideLoading(activity);
    }
}
