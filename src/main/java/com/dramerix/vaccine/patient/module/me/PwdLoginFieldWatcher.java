/*
 * Text watcher for the password login form. After any edit, it recomputes whether the mobile field
 * holds a valid number and whether the password field is non-empty, stores both flags on the
 * activity and enables the next button only when both are true.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.belvalin.hs.healthcloud.common.support.StringUtil;

class PwdLoginFieldWatcher implements TextWatcher {
    final PwdLoginActivity activity;

    PwdLoginFieldWatcher(PwdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are re-read on every edit, so the same watcher instance works when attached
        // to either field.
        activity.mobileFilled = StringUtil.isMobile(activity.mobileEdit.getText().toString());
        activity.pwdFilled = !TextUtils.isEmpty(activity.pwdEdit.getText().toString());
        activity.nextButton.setEnabled(activity.mobileFilled&&activity.pwdFilled);
    }
}
