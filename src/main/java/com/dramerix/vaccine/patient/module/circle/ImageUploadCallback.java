/*
 * Drives the image uploads for a new topic one at a time. Each successful upload stores its URL
 * and starts the next position, and the last one publishes the post instead.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class ImageUploadCallback extends ToastResponseCallback<String>
{

    ImageUploadCallback(PublishTopicActivity publishtopicactivity, int i, PhotoModel photomodel)
    {
        activity = publishtopicactivity;
        position = i;
        photo = photomodel;
    }

    public void onError(Exception exception)
    {
        super.onError(exception);
        DensityUtil.hideLoading(activity);
        DensityUtil.showToast(activity, exception.getLocalizedMessage());
        // Re-enables the publish button that the first upload disabled.
        activity.rightButton.setClickable(true);
    }

    public void onFinish()
    {
        super.onFinish();
    }

    public void onStart()
    {
        super.onStart();
        // Only the first upload shows the loading dialog and disables the publish button, so the
        // whole chain runs under one dialog.
        if (position == 0)
        {
            DensityUtil.showLoading(activity, "\u56FE\u7247\u4E0A\u4F20\u4E2D", false);
            activity.rightButton.setClickable(false);
        }
    }

    public void onSuccess(String s)
    {
        super.onSuccess(s);
        s = activity.buildImageUrl(s, photo.getThumbPath());
        activity.pendingPost.imgs.add(s);
        activity.uploadedUrls.put(photo.getThumbPath(), s);
        // Uploads cover positions 0 to photos.size() - 2. With four entries in photos, position 2
        // is the last, so it publishes instead of uploading position 3.
        if (position == activity.photos.size() - 2)
        {
            DensityUtil.hideLoading(activity);
            activity.publish();
            return;
        } else
        {
            activity.uploadImage(position + 1);
            return;
        }
    }

    /**
     * Toasts only when the request failed.
     */
    public boolean shouldToast()
    {
        return !succeeded;
    }

    final PublishTopicActivity activity;
    final PhotoModel photo;
    final int position;
}
