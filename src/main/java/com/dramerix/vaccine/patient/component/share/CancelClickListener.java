/*
 * Click handler for the share dialog's cancel text that just dismisses the dialog it was built
 * with.
 */
package com.dramerix.vaccine.patient.component.share;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ShareDialog owner;
    final Dialog dialog;

    CancelClickListener(ShareDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();
    }
}
