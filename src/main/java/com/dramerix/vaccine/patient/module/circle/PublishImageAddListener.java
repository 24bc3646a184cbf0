/*
 * Starts the photo picker from the add button of the publish grid, limiting how many photos can
 * still be picked.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class PublishImageAddListener
        implements PhotoGridAdapter.OnAddPhotoListener
{

    PublishImageAddListener(PublishTopicActivity publishtopicactivity)
    {
        activity = publishtopicactivity;
    }

    public void onAddClick()
    {
        // More than 9 entries blocks picking. Otherwise the limit is 10 minus the current size, so
        // 4 entries allow 6 more.
        if (activity.photos.size() > 9)
        {
            DensityUtil.showToast(activity, "\u6700\u591A\u4E0A\u4F209\u5F20\u56FE\u7247");
            return;
        } else
        {
            activity.photoPicker.setMaxCount(10 - activity.photos.size());
            activity.photoPicker.startPick();
            return;
        }
    }

    final PublishTopicActivity activity;
}
