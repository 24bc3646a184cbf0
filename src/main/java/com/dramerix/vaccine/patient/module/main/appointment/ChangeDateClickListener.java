/*
 * Starts a date change for an existing appointment. It opens AppointDateActivity with the detail
 * screen's hospital id, reservation id and period, then dismisses the dialog.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class ChangeDateClickListener implements View.OnClickListener {

    final AppointDetailActivity activity;
    final Dialog dialog;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AppointDateActivity.class);
        // These extras carry values that AppointDetailCallback stored from the loaded detail. The
        // reservation_id extra is what sets this launch apart from the first-booking launch in
        // AppointStatusCallback.
        intent.putExtra("hospital_id", activity.hospitalId);
        intent.putExtra("reservation_id", activity.reservationId);
        intent.putExtra("period", activity.appointStatus);
        activity.startActivity(intent);
        dialog.dismiss();
    }

    ChangeDateClickListener(AppointDetailActivity appointdetailactivity, Dialog dialog) {
        activity = appointdetailactivity;
        this.dialog = dialog;
    }
}
