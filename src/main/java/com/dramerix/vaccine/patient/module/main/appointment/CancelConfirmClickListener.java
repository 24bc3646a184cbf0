/*
 * Confirm button of the cancel dialog on AppointDetailActivity. A click reports a statistics page,
 * calls the activity's loadDetail, then dismisses the dialog.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.app.Dialog;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class CancelConfirmClickListener implements View.OnClickListener {

    final Dialog dialog;
    final AppointDetailActivity activity;

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(activity, "YcMyCancelOrderDouble");
        // loadDetail is called before dismiss, so the request is started while the dialog is still
        // showing.
        activity.loadDetail();
        dialog.dismiss();
    }

    CancelConfirmClickListener(AppointDetailActivity appointdetailactivity, Dialog dialog) {
        activity = appointdetailactivity;
        this.dialog = dialog;
    }
}
