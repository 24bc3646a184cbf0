/*
 * Receives the gender label picked in the dialog, stores it as a code on the form's baby record
 * and shows the label on screen.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.view.GenderPickerDialog;

class AddBabyGenderListener implements GenderPickerDialog.GenderPickListener {
    final AddBabyInfoActivity activity;

    AddBabyGenderListener(AddBabyInfoActivity addBabyInfoActivity) {
        this.activity = addBabyInfoActivity;
    }

    @Override
    public void onGenderPicked(String gender) {
        // Only the exact label 男 maps to "1"; any other label, null included, is stored as "2".
        String newGender = "男".equals(gender) ? "1" : "2";
        this.activity.babyInfo.gender = newGender;
        this.activity.tvGender.setText(gender);
    }
}
