/*
 * Click listener that calls saveDraft on PublishTopicActivity when tapped.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class PublishClickListener implements View.OnClickListener {

    final PublishTopicActivity activity;

    PublishClickListener(PublishTopicActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveDraft();
    }
}
