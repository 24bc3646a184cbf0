/*
 * Enables the next button of FirstLoginActivity only while the text of its mobile field passes
 * StringUtil.isMobile.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvalin.hs.healthcloud.common.support.StringUtil;

class FirstLoginMobileWatcher implements TextWatcher {

    final FirstLoginActivity activity;

    FirstLoginMobileWatcher(FirstLoginActivity activity) {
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
        // Rechecked on every edit, so the button turns off again as soon as a valid number is
        // edited into an invalid one.
        activity.nextButton.setEnabled(StringUtil.isMobile(activity.mobileInput.getText().toString()));
    }
}
