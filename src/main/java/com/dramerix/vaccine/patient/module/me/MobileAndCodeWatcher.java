/*
 * After each text change, rechecks the mobile number and the verification code on
 * ModifyMobileActivity, stores both results on the activity and enables the next button only when
 * both pass.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvalin.hs.healthcloud.common.support.StringUtil;

class MobileAndCodeWatcher implements TextWatcher {
    final ModifyMobileActivity activity;

    MobileAndCodeWatcher(ModifyMobileActivity modifyMobileActivity) {
        this.activity = modifyMobileActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.activity.isMobileValid = StringUtil.isMobile(this.activity.mobileInput.getText().toString());
        // The code counts as valid only at exactly six characters of any kind: "12345" fails,
        // "123456" passes, and "abcdef" passes too, since content is not checked.
        this.activity.isCodeValid = (this.activity.codeInput.getText().toString().isEmpty() || this.activity.codeInput.getText().toString().length() != 6) ? false : true;
        this.activity.nextButton.setEnabled(this.activity.isMobileValid && this.activity.isCodeValid);
    }
}
