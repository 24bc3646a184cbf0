/*
 * Close button of a dialog on AppointDetailActivity. It records a statistics page and dismisses
 * the dialog, leaving the appointment unchanged.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.app.Dialog;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class ChangeDialogCloseListener implements View.OnClickListener {

    final Dialog dialog;
    final AppointDetailActivity activity;

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(activity, "YcMyChangeInoculabilityTimeRightClose");
        dialog.dismiss();
    }

    ChangeDialogCloseListener(AppointDetailActivity appointdetailactivity, Dialog dialog) {
        activity = appointdetailactivity;
        this.dialog = dialog;
    }
}
