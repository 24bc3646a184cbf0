/*
 * Keeps the login button in step with the form. Each edit re-checks the mobile number with
 * StringUtil.isMobile and the password for non-empty text, writes mobileFilled and pwdFilled on
 * the activity, and enables nextButton only if both are true.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.belvalin.hs.healthcloud.common.support.StringUtil;

class PwdLoginFormWatcher implements TextWatcher {
    final PwdLoginActivity activity;

    PwdLoginFormWatcher(PwdLoginActivity activity) {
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
        activity.mobileFilled = StringUtil.isMobile(activity.mobileEdit.getText().toString());
        activity.pwdFilled = !TextUtils.isEmpty(activity.pwdEdit.getText().toString());
        // Example: a valid number with an empty password leaves the button disabled.
        activity.nextButton.setEnabled(activity.mobileFilled&&activity.pwdFilled);
    }
}
