/*
 * Recolours LetterActivity's send view after each edit: dark while the input holds any text, the
 * tc4 colour once it is empty. Only afterTextChanged does anything.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.text.Editable;
import android.text.TextWatcher;

import com.dramerix.vaccine.patient.R;

class LetterTextWatcher implements TextWatcher {
    final LetterActivity activity;

    LetterTextWatcher(LetterActivity activity) {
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
        // Length is checked after the edit is applied, so deleting the last character switches the
        // colour back to tc4.
        if (s.length() > 0) {
            activity.sendView.setTextColor(activity.getResources().getColor(R.color.bc_letter_del_dark));
        } else {
            activity.sendView.setTextColor(activity.getResources().getColor(R.color.tc4));
        }
    }
}
