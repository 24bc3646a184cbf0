/*
 * Close button of the cancel dialog on AppointDetailActivity. It reports a statistics page and
 * dismisses the dialog without sending any request, so the appointment is left unchanged.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.app.Dialog;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class CancelDialogCloseListener implements View.OnClickListener {

    final Dialog dialog;
    final AppointDetailActivity activity;

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(activity, "YcMyCancelOrderRightClose");
        dialog.dismiss();
    }

    CancelDialogCloseListener(AppointDetailActivity appointdetailactivity, Dialog dialog) {
        activity = appointdetailactivity;
        this.dialog = dialog;
    }
}
