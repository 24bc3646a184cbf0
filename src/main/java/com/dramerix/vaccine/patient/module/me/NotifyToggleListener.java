/*
 * Reacts to the notification switch on the settings screen. Each change is reported to statistics
 * and saved under is_open_notify in preferences. Push is then turned on or off through PushHelper
 * to match the switch.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.component.push.PushHelper;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.toggleButton.ToggleButton;

class NotifyToggleListener implements ToggleButton.ToggleChangeListener {

    final SettingActivity activity;

    NotifyToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleChanged(boolean b) {
        StatisticsHelper.reportPage(activity, "YcMySetPropellingMovement");
        if (b) {
            PrefsUtil.putBoolean(activity, "is_open_notify", true);
            PushHelper.enablePush(activity);
        } else {
            PrefsUtil.putBoolean(activity, "is_open_notify", false);
            PushHelper.disablePush(activity);
        }
    }
}
