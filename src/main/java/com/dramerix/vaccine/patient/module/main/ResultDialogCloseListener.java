/*
 * Closes the cannot-reserve dialog when its acknowledge button is tapped; showSadDialog uses it
 * when tips_type is not 2.
 */
package com.dramerix.vaccine.patient.module.main;

import android.app.Dialog;
import android.view.View;

class ResultDialogCloseListener implements View.OnClickListener {
    final HomeFragment homeFragment;
    final Dialog dialog;

    ResultDialogCloseListener(HomeFragment homeFragment, Dialog dialog) {
        this.homeFragment = homeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
