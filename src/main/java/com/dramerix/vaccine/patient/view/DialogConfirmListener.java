/*
 * Confirm button of the birthday dialog. It dismisses the dialog, then passes tvResult's current
 * text to the picker's listener if one is set.
 */
package com.dramerix.vaccine.patient.view;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    final BirthdayPickerDialog picker;
    final Dialog dialog;

    DialogConfirmListener(BirthdayPickerDialog d, Dialog o) {
        picker = d;
        dialog = o;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (picker.listener != null) {
            picker.listener.onBirthdayPicked(picker.tvResult.getText().toString());
        }
    }
}
