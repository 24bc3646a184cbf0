/*
 * Opens the reservation rules page from the cancel flow of AppointDetailActivity. The URL comes
 * from the app configuration held by AppConfigManager.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.text.TextUtils;
import android.view.View;

import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class CancelRulesClickListener implements View.OnClickListener {

    final AppointDetailActivity activity;

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(activity, "YcMyCancelOrderCheckOrderRules");
        // If there is no config or the rules URL is empty, the click records only the first
        // statistics event. The second event is reported only after a URL has been opened.
        if (AppConfigManager.getInstance().getAppConfig() != null && !TextUtils.isEmpty(AppConfigManager.getInstance().getAppConfig().reservationRules)) {
            NavigationUtils.openUrl(activity, AppConfigManager.getInstance().getAppConfig().reservationRules);
            StatisticsHelper.reportPage(activity, "YcOrderFlowRules");
        }
    }

    CancelRulesClickListener(AppointDetailActivity appointdetailactivity) {
        activity = appointdetailactivity;
    }
}
