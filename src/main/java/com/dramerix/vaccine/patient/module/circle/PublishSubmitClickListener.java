/*
 * Click listener that saves the draft when editingPost is set and otherwise calls confirmExit.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class PublishSubmitClickListener implements View.OnClickListener {

    final PublishTopicActivity activity;

    PublishSubmitClickListener(PublishTopicActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.editingPost != null) activity.saveDraft();
        else activity.confirmExit();
    }
}
