/*
 * Posted task that clears the tint its owning listener put on the view, by calling tint with
 * colored set to false.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.view.View;

class TintResetRunnable implements Runnable {
  final TintOnTouchListener owner;
  final View view;

  TintResetRunnable(TintOnTouchListener owner, View view) {
    this.owner = owner;
    this.view = view;
  }

  @Override
  public void run() {
    owner.tint(view, false);
  }
}
