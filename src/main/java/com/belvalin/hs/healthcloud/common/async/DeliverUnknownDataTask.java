/*
 * Posted when a successful response's data is neither a JSON object nor an array, such as a string
 * or number; passes it to onSuccess unconverted.
 */
package com.belvalin.hs.healthcloud.common.async;

import com.belvalin.hs.healthcloud.common.entity.BaseResponse;

class DeliverUnknownDataTask implements Runnable {

  final ResponseCallback callback;
  final BaseResponse response;

  DeliverUnknownDataTask(ResponseCallback callback, BaseResponse response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    callback.onSuccess(response.data);
  }
}
