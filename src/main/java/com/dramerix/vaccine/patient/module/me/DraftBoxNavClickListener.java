/*
 * Click handler that only calls DraftBoxActivity.loadDrafts, the same action
 * DraftBoxBackClickListener takes.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class DraftBoxNavClickListener implements  View.OnClickListener{
    final DraftBoxActivity activity;

    DraftBoxNavClickListener(DraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDrafts();
    }
}
