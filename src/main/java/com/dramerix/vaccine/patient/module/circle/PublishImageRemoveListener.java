/*
 * Removes the photo at the given grid index from the activity's list and redraws the grid. Nothing
 * happens while the list is null.
 */
package com.dramerix.vaccine.patient.module.circle;

class PublishImageRemoveListener
        implements PhotoGridAdapter.OnPhotoRemoveListener
{

    PublishImageRemoveListener(PublishTopicActivity publishtopicactivity)
    {
        activity = publishtopicactivity;
    }

    public void onRemove(int i)
    {
        if (activity.photos != null)
        {
            activity.photos.remove(i);
            activity.photoAdapter.setPhotos(activity.photos);
        }
    }

    final PublishTopicActivity activity;
}
