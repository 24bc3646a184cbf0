/*
 * Opens the reservation rules link from the app config when the rules button of the cannot-reserve
 * dialog is tapped, then closes that dialog.
 */
package com.dramerix.vaccine.patient.module.main;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;

class ReservationRulesListener implements View.OnClickListener {
    final HomeFragment homeFragment;
    final Dialog dialog;

    ReservationRulesListener(HomeFragment homeFragment, Dialog dialog) {
        this.homeFragment = homeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // If the config or its rules link is missing, the tap does nothing and the dialog stays
        // open.
        if (AppConfigManager.getInstance().getAppConfig() != null && !TextUtils.isEmpty(AppConfigManager.getInstance().getAppConfig().reservationRules)) {
            NavigationUtils.openUrl(homeFragment.activity, AppConfigManager.getInstance().getAppConfig().reservationRules);
            dialog.dismiss();
        }
    }
}
