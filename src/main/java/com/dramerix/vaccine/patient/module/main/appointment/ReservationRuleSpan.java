package com.dramerix.vaccine.patient.module.main.appointment;

import android.view.View;

import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

/**
 * Title bar click handler that opens the reservation rules URL from the app config; trackTag is
 * handed to the tracked base class.
 */
class ReservationRuleSpan extends TitleBar.TrackedClickListener {

  final AppointActivity activity;

  ReservationRuleSpan(AppointActivity activity, String trackTag) {
    super(trackTag);
    this.activity = activity;
  }

  @Override
  public void doClick(View v) {
    NavigationUtils.openReservationRules(activity, AppConfigManager.getInstance().getAppConfig().reservationRules);
  }
}
