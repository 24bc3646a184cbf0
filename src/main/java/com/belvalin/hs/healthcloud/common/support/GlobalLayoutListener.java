/*
 * Layout listener that calls the resizer's adjustContentHeight on each global layout pass. For a
 * BaseActivity it does so only while the activity is resumed or the keyboard is flagged as
 * showing.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.belvalin.hs.healthcloud.common.BaseActivity;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final SoftKeyboardResizer listener;
  final Activity activity;

  GlobalLayoutListener(SoftKeyboardResizer listener, Activity activity) {
    this.listener = listener;
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout() {
    if (activity instanceof BaseActivity) {
      if (((BaseActivity) activity).resumed || listener.isKeyboardShowing) {
        listener.adjustContentHeight();
      }
    } else {
      // Activities that are not BaseActivity skip both checks and always adjust.
      listener.adjustContentHeight();
    }
  }
}
