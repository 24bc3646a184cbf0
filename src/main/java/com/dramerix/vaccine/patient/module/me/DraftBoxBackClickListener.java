/*
 * On click, asks DraftBoxActivity to reload its drafts through loadDrafts, and does nothing else.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class DraftBoxBackClickListener implements View.OnClickListener{
    final DraftBoxActivity activity;

    DraftBoxBackClickListener(DraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDrafts();
    }
}
