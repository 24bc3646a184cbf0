/*
 * Handles a response whose isSuccess is false: depending on its code it may first post a token
 * event or store the time difference, and it always ends by calling onError.
 */
package com.belvalin.hs.healthcloud.common.async;

import com.belvalin.hs.healthcloud.common.entity.BaseResponse;
import com.belvalin.hs.healthcloud.common.entity.event.TokenEmptyEvent;
import com.belvalin.hs.healthcloud.common.entity.event.TokenExpiredEvent;
import com.belvalin.hs.healthcloud.common.exception.ApiException;

import de.greenrobot.event.EventBus;

class DeliverFailureTask implements Runnable {

  final ResponseCallback callback;
  final BaseResponse response;

  DeliverFailureTask(ResponseCallback callback, BaseResponse response) {
    this.callback = callback;
    this.response = response;
  }

  @Override
  public void run() {
    // Token expiry is tested first, so a code-10 response posts TokenEmptyEvent only when
    // isTokenExpired is false.
    if (response.isTokenExpired()) {
      EventBus.getDefault().post(new TokenExpiredEvent(response));
    } else if (response.code == 10) {
      EventBus.getDefault().post(new TokenEmptyEvent(response.data));
    }
    // This check is separate from the branch above, and the value goes into a static field that
    // any later reader of BaseResponse sees.
    if (response.code == 16) {
      BaseResponse.sTimeDiff = response.time_diff;
    }
    // Always runs last, carrying the code and msg in an ApiException.
    callback.onError(new ApiException(response.code, response.msg));
  }
}
