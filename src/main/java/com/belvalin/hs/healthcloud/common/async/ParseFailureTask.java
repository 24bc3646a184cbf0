/*
 * Reports an exception thrown while converting response data as an error with a fixed message.
 */
package com.belvalin.hs.healthcloud.common.async;

class ParseFailureTask implements Runnable {

  final ResponseCallback callback;

  ParseFailureTask(ResponseCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    callback.onError(new Exception("网络连接异常，请稍后再试"));
  }
}
