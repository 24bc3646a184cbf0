/*
 * Click handler for the scan error dialog that first dismisses the dialog and then finishes the
 * capture activity, so acknowledging the error also leaves the scanner.
 */
package com.dramerix.vaccine.patient.module.main.capture;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final CaptureActivity activity;
    final Dialog dialog;

    DialogDismissListener(CaptureActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
