/*
 * Posted by ResponseCallback.dispatchResult when a successful response's type argument is not a
 * plain Class; response.data goes to onSuccess unconverted.
 */
package com.belvalin.hs.healthcloud.common.async;

import com.belvalin.hs.healthcloud.common.entity.BaseResponse;

class DeliverDataTask implements Runnable {

  final ResponseCallback callback;
  final BaseResponse response;

  DeliverDataTask(ResponseCallback callback, BaseResponse response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    callback.onSuccess(response.data);
  }
}
