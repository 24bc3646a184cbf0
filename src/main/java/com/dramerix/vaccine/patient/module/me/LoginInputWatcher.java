/*
 * Text watcher that recomputes the login button's enabled state after any edit. It reads both
 * fields whatever changed. isCodeSent becomes whether the mobile text passes StringUtil.isMobile.
 * isCountingDown becomes whether the code text has exactly six characters. The button is enabled
 * only when both hold.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvalin.hs.healthcloud.common.support.StringUtil;

class LoginInputWatcher implements TextWatcher {

    final LoginActivity activity;

    LoginInputWatcher(LoginActivity activity) {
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
        activity.isCountingDown = !activity.codeInput.getText().toString().isEmpty() && activity.codeInput.getText().toString().length() == 6;
        activity.loginButton.setEnabled(activity.isCodeSent && activity.isCountingDown);
    }
}
