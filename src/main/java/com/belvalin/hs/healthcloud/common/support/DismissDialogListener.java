/*
 * Closes the stored dialog on each click, then hands the same view to the original listener, if
 * one was given.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener clickListener;//自己本来的点击事件

    DismissDialogListener(Dialog dialog, View.OnClickListener clickListener) {
        this.dialog = dialog;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Dismissal always comes first; without a wrapped listener nothing else happens.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
