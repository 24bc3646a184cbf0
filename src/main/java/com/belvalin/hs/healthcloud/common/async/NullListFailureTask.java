/*
 * Reports a JSON array that parsed to null as an error with a fixed message.
 */
package com.belvalin.hs.healthcloud.common.async;

class NullListFailureTask implements Runnable {

  final ResponseCallback callback;

  NullListFailureTask(ResponseCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onError(new Exception("网络连接异常，请稍后再试"));
  }
}
