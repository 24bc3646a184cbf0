/*
 * Keeps the appointment code screen's submit button in step with the code's length after every
 * edit.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables submit once the code has six characters.
 */
class CodeInputWatcher implements TextWatcher {

    final AppointVerifyCodeActivity activity;

    CodeInputWatcher(AppointVerifyCodeActivity activity) {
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
        // Only exactly 6 enables it; 5 or 7 disable it, and spaces count because the text is not
        // trimmed.
        activity.submitButton.setEnabled(s.length() == 6);
    }
}
