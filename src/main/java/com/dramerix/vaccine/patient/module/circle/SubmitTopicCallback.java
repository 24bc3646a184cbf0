/*
 * Wraps the final publish request of PublishTopicActivity in a loading dialog and re-enables its
 * publish button when the request finishes.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.dramerix.vaccine.patient.entity.event.TopicPublishEvent;

import de.greenrobot.event.EventBus;

/**
 * Sends the finished post; on success the draft is dropped, my topics reload and the screen closes
 * with RESULT_OK.
 */
class SubmitTopicCallback extends ToastResponseCallback<String>
{

    SubmitTopicCallback(PublishTopicActivity publishtopicactivity)
    {
        activity = publishtopicactivity;
    }

    public void onFinish()
    {
        super.onFinish();
        DensityUtil.hideLoading(activity);
        // Restores the button that ImageUploadCallback disables at the first upload.
        activity.rightButton.setClickable(true);
    }

    public void onStart()
    {
        super.onStart();
        DensityUtil.showLoading(activity, "\u63D0\u4EA4\u4E2D...", false);
    }

    public void onSuccess(String s)
    {
        super.onSuccess(s);
        activity.deleteDraft();
        // TopicPublishEvent tells EventBus subscribers that a topic was published, before the
        // screen closes.
        EventBus.getDefault().post(new TopicPublishEvent());
        activity.setResult(-1);
        activity.finish();
    }

    final PublishTopicActivity activity;
}
