/*
 * Closes the cannot-reserve dialog from its close icon, which showSadDialog shows only when
 * tips_type is 2.
 */
package com.dramerix.vaccine.patient.module.main;

import android.app.Dialog;
import android.view.View;

class RuleDialogCloseListener implements View.OnClickListener {
    final HomeFragment homeFragment;
    final Dialog dialog;

    RuleDialogCloseListener(HomeFragment homeFragment, Dialog dialog) {
        this.homeFragment = homeFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
