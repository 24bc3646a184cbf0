/*
 * Deletes the draft, sets RESULT_OK and closes the publish screen, without sending anything to the
 * server.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class PublishSubmitClickListener2
        implements android.view.View.OnClickListener
{

    PublishSubmitClickListener2(PublishTopicActivity publishtopicactivity)
    {
        activity = publishtopicactivity;
    }

    public void onClick(View view)
    {
        activity.deleteDraft();
        activity.setResult(-1);
        activity.finish();
    }

    final PublishTopicActivity activity;
}
