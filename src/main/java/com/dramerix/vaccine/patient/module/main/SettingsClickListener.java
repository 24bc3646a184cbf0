/*
 * Opens the system settings screen with request code 10; SplashActivity.onActivityResult watches
 * for that code to dismiss its error dialog and retry.
 */
package com.dramerix.vaccine.patient.module.main;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener{

    final SplashActivity activity;

    SettingsClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 10);
    }
}
