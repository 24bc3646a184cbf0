/*
 * Opens the detail screen for one appointment card. It logs a page statistic first, then passes
 * the appointment's info id as the reservationId extra.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.entity.MyLivingAppoint;
import com.dramerix.vaccine.patient.module.main.appointment.AppointDetailActivity;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class AppointDetailClickListener implements View.OnClickListener {
    final MyLivingAppoint appoint;

    final MyLivingAppointCallback owner;

    AppointDetailClickListener(MyLivingAppointCallback callback, MyLivingAppoint appoint) {
        this.owner = callback;
        this.appoint = appoint;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(owner.activity, "YcMyOrderAnyOrder");
        Intent intent = new Intent(owner.activity, AppointDetailActivity.class);
        // appoint.info is dereferenced here without a check. MyLivingAppointCallback only attaches
        // this listener in the branch where info is non-null.
        intent.putExtra("reservationId", appoint.info.id);
        owner.activity.startActivity(intent);
    }
}
