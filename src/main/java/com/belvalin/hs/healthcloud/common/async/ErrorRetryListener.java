/*
 * Click listener that ViewStateCallback.showEmptyWithIcon attaches to the empty view; a click
 * calls onRetry.
 */
package com.belvalin.hs.healthcloud.common.async;

import android.view.View;

class ErrorRetryListener implements View.OnClickListener {
  final ViewStateCallback callback;

  ErrorRetryListener(ViewStateCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    callback.onRetry();
  }
}
