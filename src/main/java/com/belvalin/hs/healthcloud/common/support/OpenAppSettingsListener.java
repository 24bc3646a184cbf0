/*
 * Dialog click listener that opens the system screen for managing installed applications, then
 * finishes the helper's activity.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenAppSettingsListener implements DialogInterface.OnClickListener {

    final PermissionHelper owner;

    OpenAppSettingsListener(PermissionHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //let's open app settings
        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        // The new-task flag starts the settings screen in its own task, so it stays open after the
        // calling activity finishes below.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.activity.startActivity(intent);
        //activity finished
        owner.activity.finish();
    }

}
