/*
 * Receives the birthday string picked in a BirthdayPickerDialog and shows it, exactly as given, in
 * the first-time baby info screen's birthday text view.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.view.BirthdayPickerDialog;

class BabyInfoPickListener implements BirthdayPickerDialog.BirthdayListener {

    final FirstSetBabyInfoActivity activity;

    BabyInfoPickListener(FirstSetBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBirthdayPicked(String birthday) {
        activity.birthdayText.setText(birthday);
    }
}
