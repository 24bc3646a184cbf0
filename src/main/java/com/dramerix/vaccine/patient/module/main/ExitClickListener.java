/*
 * Closes the splash screen when the exit button of its network-error dialog is pressed.
 */
package com.dramerix.vaccine.patient.module.main;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final SplashActivity activity;

    ExitClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
