/*
 * Starts clearing the cache through the settings screen's cache helper when tapped, with
 * CacheClearCallback reporting back.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class CacheClearClickListener implements View.OnClickListener {

    final SettingActivity activity;

    CacheClearClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cacheHelper.clearCache(new CacheClearCallback(this));
    }
}
