/*
 * Calls SettingActivity.logout when the view it is attached to is tapped.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logout();
    }
}
