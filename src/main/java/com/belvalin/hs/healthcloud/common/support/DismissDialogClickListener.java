/*
 * Click listener that dismisses the given dialog and then passes the click on to an optional
 * wrapped listener, so one button both closes the dialog and runs its own action.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
  final Dialog dialog;
  final View.OnClickListener clickListener;

  DismissDialogClickListener(Dialog dialog, View.OnClickListener clickListener) {
    this.dialog = dialog;
    this.clickListener = clickListener;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    // A null wrapped listener is allowed, and the click then only dismisses.
    if (clickListener != null) {
      clickListener.onClick(v);
    }
  }
}
