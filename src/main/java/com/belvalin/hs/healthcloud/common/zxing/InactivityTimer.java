/*
 * Finishes the given activity once the delay passes with no new onActivity call. Each onActivity
 * call restarts the countdown on the main looper, and cancel stops it until the next onActivity.
 */
package com.belvalin.hs.healthcloud.common.zxing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a scan.
 */
public class InactivityTimer {

  /**
   * Five minutes: 5 * 60 * 1000 = 300000 ms.
   */
  private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable finishTask;

  InactivityTimer(final Activity activity) {
    finishTask = new Runnable() {
      @Override
      public void run() {
        activity.finish();
      }
    };
  }

  public void onActivity() {
    // Removing any pending task first means repeated calls restart the countdown instead of
    // queuing several finish tasks.
    cancel();
    handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
  }

  void cancel() {
    handler.removeCallbacks(finishTask);
  }
}
