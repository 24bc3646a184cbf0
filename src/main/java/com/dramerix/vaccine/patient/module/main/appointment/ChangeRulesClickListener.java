/*
 * Opens the reservation rules URL held in the app configuration for AppointDetailActivity, after
 * recording a statistics page.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.text.TextUtils;
import android.view.View;

import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class ChangeRulesClickListener implements View.OnClickListener {

    final AppointDetailActivity activity;

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(activity, "YcMyChangeInoculabilityTimeDouble");
        // The statistics event is reported before this check, so a click is counted even when the
        // config is missing or its rules URL is empty and nothing opens.
        if (AppConfigManager.getInstance().getAppConfig() != null && !TextUtils.isEmpty(AppConfigManager.getInstance().getAppConfig().reservationRules)) {
            NavigationUtils.openUrl(activity, AppConfigManager.getInstance().getAppConfig().reservationRules);
        }
    }

    ChangeRulesClickListener(AppointDetailActivity appointdetailactivity) {
        activity = appointdetailactivity;
    }
}
