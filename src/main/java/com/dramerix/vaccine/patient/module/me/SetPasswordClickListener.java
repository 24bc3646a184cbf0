/*
 * Click listener that forwards each tap to SetPasswordActivity.submitPassword.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class SetPasswordClickListener implements View.OnClickListener {
    final SetPasswordActivity activity;

    SetPasswordClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPassword();
    }
}
