/*
 * Click handler for a dialog shown from the home fragment. It opens the appointment detail screen
 * for the reservation_id held in the IsCanReservation, dismisses the dialog it was given and
 * reports the YcHomeCheckDetails page to statistics.
 */
package com.dramerix.vaccine.patient.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.entity.IsCanReservation;
import com.dramerix.vaccine.patient.module.main.appointment.AppointDetailActivity;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class ReservationDetailClickListener implements View.OnClickListener {

    final HomeFragment fragment;
    final IsCanReservation isCanReservation;
    final Dialog dialog;

    ReservationDetailClickListener(HomeFragment fragment, IsCanReservation isCanReservation,
            Dialog dialog) {
        this.fragment = fragment;
        this.isCanReservation = isCanReservation;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.activity, AppointDetailActivity.class)
                .putExtra("reservationId",
                        isCanReservation.reservation_id));
        // The dialog instance comes from the constructor, so each listener closes only the dialog
        // it was built for.
        dialog.dismiss();
        StatisticsHelper.reportPage(fragment.activity, "YcHomeCheckDetails");
    }
}
