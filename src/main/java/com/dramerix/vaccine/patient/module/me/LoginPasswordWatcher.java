/*
 * Recomputes LoginActivity's login button state after each edit, reading both fields whichever one
 * changed. isCodeSent comes from StringUtil.isMobile on the mobile text, and isCountingDown from
 * the code text being exactly six characters long.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvalin.hs.healthcloud.common.support.StringUtil;

class LoginPasswordWatcher implements TextWatcher{

    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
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
        activity.isCodeSent = StringUtil.isMobile(activity.mobileInput.getText().toString());
        // For example, five typed digits give false and keep the button disabled even with a valid
        // mobile.
        activity.isCountingDown = !activity.codeInput.getText().toString().isEmpty() && activity.codeInput.getText().toString().length() == 6;
        activity.loginButton.setEnabled(activity.isCodeSent && activity.isCountingDown);
    }
}
