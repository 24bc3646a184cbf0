/*
 * Closes the given dialog on click; HomeFragment uses it for the close icon of the appointment
 * success dialog.
 */
package com.dramerix.vaccine.patient.module.main;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final HomeFragment homeFragment;
    final Dialog dialog;

    DialogDismissListener(HomeFragment homeFragment, Dialog dialog) {
        this.homeFragment = homeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
