/*
 * Click listener that closes the dialog it was built with when the view it is attached to is
 * clicked.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final PublishTopicActivity activity;
    final Dialog dialog;

    DialogDismissListener(PublishTopicActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
