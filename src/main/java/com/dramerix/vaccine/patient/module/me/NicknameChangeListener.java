/*
 * Forwards a gender chosen in GenderPickerDialog to UserInfoActivity.updateGender as it is.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.view.GenderPickerDialog;

class NicknameChangeListener implements GenderPickerDialog.GenderPickListener {

    final UserInfoActivity activity;

    NicknameChangeListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderPicked(String gender) {
        activity.updateGender(gender);
    }
}
