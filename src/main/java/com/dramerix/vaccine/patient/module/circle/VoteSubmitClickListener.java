/*
 * Click listener that hands control to VoteAddActivity.confirmExit, which decides what the click
 * does.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class VoteSubmitClickListener implements View.OnClickListener {
    final VoteAddActivity activity;

    VoteSubmitClickListener(VoteAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
