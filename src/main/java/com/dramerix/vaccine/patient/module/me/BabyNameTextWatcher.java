/*
 * Enables the baby-name confirm button of SetBabyNameActivity only while the field holds a
 * non-empty name that differs from the activity's initialName.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class BabyNameTextWatcher implements TextWatcher {

    final SetBabyNameActivity activity;

    BabyNameTextWatcher(SetBabyNameActivity activity) {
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
        // With initialName "Tom", clearing the field or typing "Tom" disables the button, while
        // "Tomi" enables it.
        activity.confirmButton.setEnabled(!TextUtils.isEmpty(s) && !s.toString().equals(activity.initialName));
    }
}
