/*
 * Click handler for the update prompt's cancel text that dismisses the prompt dialog and changes
 * nothing else.
 */
package com.dramerix.vaccine.patient.component.update;

import android.app.Dialog;
import android.view.View;

class CancelUpdateListener implements View.OnClickListener {
    final UpdateManager owner;
    final Dialog dialog;

    CancelUpdateListener(UpdateManager owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {dialog.dismiss();}
}
