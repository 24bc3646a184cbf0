/*
 * Click listener that ViewStateCallback attaches to the view shown by onError; a click calls the
 * callback's onRetry.
 */
package com.belvalin.hs.healthcloud.common.async;

import android.view.View;

class EmptyRetryListener implements View.OnClickListener {
  final ViewStateCallback callback;

  EmptyRetryListener(ViewStateCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
      callback.onRetry();
  }
}
