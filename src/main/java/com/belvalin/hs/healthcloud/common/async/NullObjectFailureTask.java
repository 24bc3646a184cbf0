/*
 * Reports a JSON object that converted to null as an error with a fixed message.
 */
package com.belvalin.hs.healthcloud.common.async;

class NullObjectFailureTask implements Runnable {

  final ResponseCallback callback;

  NullObjectFailureTask(ResponseCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onError(new Exception("网络连接异常，请稍后再试"));
  }
}
