/*
 * Passes the gender chosen in GenderPickerDialog to BabyInfoActivity.updateGender unchanged.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.view.GenderPickerDialog;

class BabyInfoFieldListener implements GenderPickerDialog.GenderPickListener {

    final BabyInfoActivity activity;

    BabyInfoFieldListener(BabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderPicked(String gender) {
        activity.updateGender(gender);
    }
}
