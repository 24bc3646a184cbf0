/*
 * Click listener that ViewStateCallback.showEmpty attaches to the empty view; a click calls
 * onRetry.
 */
package com.belvalin.hs.healthcloud.common.async;

import android.view.View;

class NetworkRetryListener implements View.OnClickListener {
  final ViewStateCallback callback;

  NetworkRetryListener(ViewStateCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onClick(View v) {
    callback.onRetry();
  }
}
