/*
 * Runs whenever the download dialog is dismissed for any reason. It clears the manager's
 * downloading flag so checkUpdate can run again, and closes the activity when the update is
 * forced.
 */
package com.dramerix.vaccine.patient.component.update;

import android.app.Activity;
import android.content.DialogInterface;

import com.dramerix.vaccine.patient.entity.AppConfig;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
    final UpdateManager owner;
    final AppConfig.UpdateInfo info;
    final Activity activity;

    UpdateDismissListener(UpdateManager owner, AppConfig.UpdateInfo info, Activity activity) {
        this.owner = owner;
        this.info = info;
        this.activity = activity;
    }

    @Override public void onDismiss(DialogInterface dialog) {
        owner.downloading = false;
        if (info.enforceUpdate) activity.finish();
    }
}
