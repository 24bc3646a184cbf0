/*
 * Dialog click listener that finishes the activity held by the given PermissionHelper, whichever
 * button was pressed.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final PermissionHelper owner;

    FinishOnClickListener(PermissionHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
