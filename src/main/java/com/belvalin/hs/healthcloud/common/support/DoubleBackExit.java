/*
 * Detects a second back-key press inside a time window. KeyHandler consumes each back key-down,
 * calling onFirstPress when the last recorded press is older than the interval and onConfirmExit
 * otherwise.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.view.KeyEvent;

public class DoubleBackExit {
  public static interface Callback {
    void onFirstPress();
    void onConfirmExit();
  }

  public static class KeyHandler {
    private long lastBackTime = 0;
    private int intervalMillis = 1000;
    private Callback callback;

    public KeyHandler(Callback callback, int intervalMillis) {
      this.callback = callback;
      this.intervalMillis = intervalMillis;
    }

    public boolean onKey(int keyCode, KeyEvent event) {//返回值时boolean来决定是否要拦截
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
        // Only first presses update lastBackTime. With a 1000 ms interval, presses at 5000 and
        // 5600 ms give onFirstPress then onConfirmExit. A press at 7000 ms is 2000 ms after the
        // recorded one, so it counts as first again.
        if (System.currentTimeMillis() - lastBackTime > intervalMillis) {
          callback.onFirstPress();
          lastBackTime = System.currentTimeMillis();
        } else {
          callback.onConfirmExit();
        }
        return true;//返回true消耗了keyevent,拦截了事件
      }
      return false;//返回false事件继续传递
    }
  }
}
