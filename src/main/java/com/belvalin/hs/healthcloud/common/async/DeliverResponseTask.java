/*
 * Posted after each result or failure task, so onResponse runs last for every dispatched result,
 * with the whole parsed response.
 */
package com.belvalin.hs.healthcloud.common.async;

import com.belvalin.hs.healthcloud.common.entity.BaseResponse;

class DeliverResponseTask implements Runnable {
  final ResponseCallback callback;
  final BaseResponse response;

  DeliverResponseTask(ResponseCallback callback, BaseResponse response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    callback.onResponse(response);
  }
}
