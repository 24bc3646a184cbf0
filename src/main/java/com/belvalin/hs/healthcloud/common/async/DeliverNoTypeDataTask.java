/*
 * Posted when no parameterized superclass is found for the callback; response.data goes to
 * onSuccess as received.
 */
package com.belvalin.hs.healthcloud.common.async;

import com.belvalin.hs.healthcloud.common.entity.BaseResponse;

class DeliverNoTypeDataTask implements Runnable {

  final ResponseCallback callback;
  final BaseResponse response;

  DeliverNoTypeDataTask(ResponseCallback callback, BaseResponse response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    callback.onSuccess(response.data);
  }
}
