/*
 * Keeps the feedback screen in step with the text. After each edit it moves the cursor to the end
 * and shows the character count. It enables the send button only while the text is not empty.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SuggestTextWatcher implements TextWatcher {

    final SuggestActivity activity;

    SuggestTextWatcher(SuggestActivity activity) {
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
        activity.feedbackEdit.setSelection(s.toString().length());
        // length counts UTF-16 units, so "abc" shows 3.
        activity.countText.setText(s.toString().length() + "");
        activity.submitButton.setEnabled(!TextUtils.isEmpty(activity.feedbackEdit.getText().toString()));
    }
}
