package com.dramerix.vaccine.patient.module.main.appointment;

import android.view.View;

import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

/**
 * Title bar click handler that opens the reservation rules URL from the app config; the text is
 * the action shown in the title bar.
 */
class ReservationRuleSpan extends TitleBar.TextAction {

  final AppointActivity activity;

  ReservationRuleSpan(AppointActivity activity, String trackTag) {
    super(trackTag);
    this.activity = activity;
  }

  @Override
  public void performAction(View v) {
    NavigationUtils.openUrl(activity, AppConfigManager.getInstance().getAppConfig().reservationRules);
  }
}
