/*
 * Confirm action of the unban dialog; it calls unban on the activity reached through the save
 * listener that opened the dialog.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class UnbanConfirmListener implements View.OnClickListener {

    final BanSaveClickListener parent;

    UnbanConfirmListener(BanSaveClickListener p) {
        parent = p;
    }

    @Override
    public void onClick(View v) {
        parent.activity.unban();
    }
}
