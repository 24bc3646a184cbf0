/*
 * Shows the gender string picked in GenderPickerDialog, exactly as given, in the first-time baby
 * info screen's gender text view.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.view.GenderPickerDialog;

class GenderSelectListener implements GenderPickerDialog.GenderPickListener {

    final FirstSetBabyInfoActivity activity;

    GenderSelectListener(FirstSetBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGenderPicked(String gender) {
        activity.genderText.setText(gender);
    }
}
