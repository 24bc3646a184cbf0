/*
 * Touch listener that returns true for every event, so each touch stops at the view it is attached
 * to.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return true;
  }
}
