/*
 * Wraps a click listener so that each click first dismisses the dialog and then, if a listener was
 * supplied, forwards the click to it.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.app.Dialog;
import android.view.View;

final class DismissDialogOnClick implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener clickListener;

    DismissDialogOnClick(Dialog dialog, View.OnClickListener clickListener) {
        this.dialog = dialog;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Passing null for the listener makes the click a plain dismiss.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
