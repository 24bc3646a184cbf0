/*
 * Passes the date string chosen in BirthdayPickerDialog to BabyInfoActivity.updateBirthday
 * unchanged.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.view.BirthdayPickerDialog;

class BabyInfoTextListener implements BirthdayPickerDialog.BirthdayListener {

    final BabyInfoActivity activity;

    BabyInfoTextListener(BabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBirthdayPicked(String birthday) {
        activity.updateBirthday(birthday);
    }
}
