/*
 * Keeps the circle card's submit button enabled only when the nickname holds more than whitespace,
 * checked after every edit.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

/**
 * Enables the circle card's submit button only while the nickname has text.
 */
class NicknameWatcher implements TextWatcher {

    final MyCircleFragment fragment;
    final Button submitButton;

    NicknameWatcher(MyCircleFragment fragment, Button submitButton) {
        this.fragment = fragment;
        this.submitButton = submitButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed first, so "   " keeps the button disabled while " a " enables it.
        submitButton.setEnabled(s.toString().trim().length() > 0);
    }
}
