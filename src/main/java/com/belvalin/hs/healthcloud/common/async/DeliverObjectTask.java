/*
 * Runs on the handler to hand the object already converted to the callback's type argument to
 * onSuccess.
 */
package com.belvalin.hs.healthcloud.common.async;

class DeliverObjectTask implements Runnable {

  final ResponseCallback callback;
  final Object data;

  DeliverObjectTask(ResponseCallback callback, Object data) {
    this.callback = callback;
    this.data = data;
  }

  @Override
  public void run() {
    callback.onSuccess(data);
  }
}
