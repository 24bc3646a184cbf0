/*
 * Handles a tap on the add-circle placeholder, shown when the user has no circles, by checking tab
 * index 1 of MainActivity.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.dramerix.vaccine.patient.module.main.MainActivity;

class SwitchTabClickListener implements View.OnClickListener {

    final MyCircleFragment fragment;

    SwitchTabClickListener(MyCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Switch the main activity's tab
        if (fragment.activity instanceof MainActivity) {
            MainActivity activity = (MainActivity) fragment.activity;
            activity.setTabChecked(1, true);
        }
    }

}
