/*
 * Keeps the ban-reason counter of BanToPostSettingActivity in step with the text, shown as the
 * current length over 50.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextWatcher;

class BanReasonWatcher implements TextWatcher {

    final BanToPostSettingActivity activity;

    BanReasonWatcher(BanToPostSettingActivity activity) {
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
        // Only displays the count, so 12 characters give "12/50"; this watcher does not stop input
        // past 50.
        activity.tvLength.setText(s.length() + "/50");
    }
}
