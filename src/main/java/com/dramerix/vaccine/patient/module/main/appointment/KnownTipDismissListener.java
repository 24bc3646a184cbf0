/*
 * Confirm button of the tip dialog built by AppointStatusCallback. A click only dismisses that
 * dialog, so the date screen is not opened.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.app.Dialog;
import android.view.View;

class KnownTipDismissListener implements View.OnClickListener {

    final Dialog dialog;
    final AppointStatusCallback owner;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    KnownTipDismissListener(AppointStatusCallback appointStatusCallback, Dialog dialog) {
        this.owner = appointStatusCallback;
        this.dialog = dialog;
    }
}
