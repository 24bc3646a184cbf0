/*
 * Enables the confirm button of SetPasswordActivity while its password field is not empty.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SetPasswordTextWatcher implements TextWatcher {

    final SetPasswordActivity activity;

    SetPasswordTextWatcher(SetPasswordActivity activity) {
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
        // Only emptiness is checked: a single space enables the button, and no length or character
        // rule applies here.
        activity.confirmButton.setEnabled(!TextUtils.isEmpty(activity.pwdEdit.getText().toString()));
    }
}
