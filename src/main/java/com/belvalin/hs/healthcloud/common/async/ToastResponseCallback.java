/*
 * Callback that shows a toast with the server message on success and with the error text on
 * failure, and keeps a flag telling whether the last result was a success. Subclasses turn toasts
 * off by overriding shouldToast.
 */
package com.belvalin.hs.healthcloud.common.async;

import com.belvalin.hs.healthcloud.common.BaseApplication;
import com.belvalin.hs.healthcloud.common.entity.BaseResponse;
import com.belvalin.hs.healthcloud.common.exception.ApiException;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import java.util.List;

public class ToastResponseCallback<T> extends ResponseCallback<T> {

  /**
   * Set true by onSuccess or onList and false by onError, so it reflects the latest result
   * delivered.
   */
  protected boolean succeeded;

  @Override
  public void onResponse(BaseResponse response) {
    super.onResponse(response);
    // Runs after onSuccess or onList, because dispatchResult posts the response task last.
    if (shouldToast() && response.isSuccess()) {
      DensityUtil.showToast(BaseApplication.getInstance(), response.msg);
    }
  }

  public boolean shouldToast() {
    return true;
  }

  @Override
  public void onError(Exception e) {
    succeeded = false;
    if (shouldToast()) {
      // Server errors show their own message; any other exception shows a fixed message.
      if (e instanceof ApiException) {
        DensityUtil.showToast(BaseApplication.getInstance(), e.getMessage());
      } else {
        DensityUtil.showToast(BaseApplication.getInstance(), "网络连接异常，请稍后再试");
      }
    }
  }

  @Override
  public void onSuccess(T data) {
    succeeded = true;
  }

  @Override
  public void onList(List<T> list) {
    super.onList(list);
    succeeded = true;
  }
}
