/*
 * Receives the date picked in BirthdayPickerDialog and writes the same string into the activity's
 * babyInfo model and its birthday label, so the two stay in step.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.view.BirthdayPickerDialog;

class BirthdayPickListener implements BirthdayPickerDialog.BirthdayListener {
    final AddBabyInfoActivity fragment;

    BirthdayPickListener(AddBabyInfoActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBirthdayPicked(String date) {
        fragment.babyInfo.birthday = date;
        fragment.tvBirthday.setText(date);
    }
}
