/*
 * Handles the reply to a circle publish request from PublishTopicActivity, with a loading dialog
 * opened at start. On success it calls validateAndPublish on the activity and posts a
 * MyCircleChangeEvent. That event carries a CircleItem built from the activity's circle id, name
 * and icon.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.CircleItem;
import com.dramerix.vaccine.patient.entity.event.MyCircleChangeEvent;
import com.belvalin.hs.healthcloud.common.exception.ApiException;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class CirclePublishCallback extends ToastResponseCallback {

    final PublishTopicActivity activity;

    CirclePublishCallback(PublishTopicActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onError(Exception error) {

        // ApiException messages are shown as they come, and any other failure gets the generic
        // server-error text. onFinish here only calls super, so this is where the error path hides
        // the dialog.
        if (error instanceof ApiException) {
            DensityUtil.showToast((Context) activity, error.getMessage());
        } else {
            DensityUtil.showToast(activity, R.string.notice_server_error);
        }
        DensityUtil.hideLoading(activity);
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);

        activity.validateAndPublish();
        CircleItem item = new CircleItem();
        item.id = activity.circleId;
        item.name = activity.circleName;
        item.icon = activity.circleIcon;
        de.greenrobot.event.EventBus.getDefault().post(new MyCircleChangeEvent(true, item));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public boolean shouldToast() {
        return false;
    }
}
