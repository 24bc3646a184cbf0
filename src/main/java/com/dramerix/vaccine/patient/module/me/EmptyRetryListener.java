/*
 * Reload action for the empty-drafts view. On click it reaches DraftBoxActivity through the delete
 * listener's parent and calls loadDrafts.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class EmptyRetryListener implements View.OnClickListener {

    final DeleteConfirmListener deleteListener;

    EmptyRetryListener(DeleteConfirmListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(View v) {
        deleteListener.parent.activity.loadDrafts();
    }
}
