/*
 * Confirm-button handler for PublishCheckCallback's dialog. It calls joinCircle on that callback's
 * activity.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class JoinCirclePublishClickListener implements View.OnClickListener {

    final PublishCheckCallback publishCheck;

    JoinCirclePublishClickListener(PublishCheckCallback publishCheck) {

        this.publishCheck = publishCheck;
    }

    @Override
    public void onClick(View v) {

        publishCheck.activity.joinCircle();
    }
}
