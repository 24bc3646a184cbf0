/*
 * Cancel button on the download dialog. It acts only while a request handle exists: it closes the
 * dialog, cancels the request and clears the handle, so further taps do nothing.
 */
package com.dramerix.vaccine.patient.component.update;

import android.app.Dialog;
import android.view.View;

class DownloadCancelListener implements View.OnClickListener {
    final UpdateManager owner;
    final Dialog dialog;

    DownloadCancelListener(UpdateManager owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        if (owner.downloadCall != null) {
            dialog.dismiss();
            owner.downloadCall.cancel();
            owner.downloadCall = null;
        }
    }
}
