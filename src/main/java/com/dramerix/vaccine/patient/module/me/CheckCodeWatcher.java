/*
 * Enables the submit button of CheckVerifyCodeActivity whenever its code field holds exactly six
 * characters.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextWatcher;

class CheckCodeWatcher implements TextWatcher {

    final CheckVerifyCodeActivity activity;

    CheckCodeWatcher(CheckVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads codeInput rather than s, so the check is on the field itself; 5 or 7 characters
        // both leave the button disabled.
        activity.submitButton.setEnabled(activity.codeInput.getText().toString().length() == 6);
    }
}
