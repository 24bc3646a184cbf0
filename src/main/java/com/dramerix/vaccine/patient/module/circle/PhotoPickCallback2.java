/*
 * Serves as the PhotoLoader listener and passes each batch of picked photos straight to
 * PublishTopicActivity.addPhotos.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.async.PhotoLoader;

import java.util.List;

class PhotoPickCallback2
        implements PhotoLoader.PhotoListener
{

    PhotoPickCallback2(PublishTopicActivity publishtopicactivity)
    {
        activity = publishtopicactivity;
    }

    public void onPhotos(List<PhotoModel> list)
    {
        activity.addPhotos(list);
    }

    final PublishTopicActivity activity;
}
