/*
 * Click handler that calls exitTutorial on TutorialActivity when its view is tapped.
 */
package com.dramerix.vaccine.patient.module.main;

import android.view.View;

class TutorialClickListener implements View.OnClickListener {
    final TutorialActivity activity;

    TutorialClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitTutorial();
    }
}
