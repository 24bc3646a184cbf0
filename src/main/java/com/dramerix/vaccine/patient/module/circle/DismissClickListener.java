/*
 * Close-icon handler that dismisses the create-circle dialog; the dialog object is kept, so
 * showCreateCircleDialog can show it again.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final MyCircleFragment fragment;

    DismissClickListener(MyCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
    }

}
