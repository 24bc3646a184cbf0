/*
 * Click listener that finishes the VoteAddActivity it holds, closing that screen on any tap.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final VoteAddActivity activity;

    CloseActivityClickListener(VoteAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
