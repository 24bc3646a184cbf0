/*
 * Reports a failed share: shows an error toast, then, if the callback has a listener, calls
 * onError and then onComplete.
 */
package com.belvalin.hs.healthcloud.common.support;

import cn.sharesdk.framework.Platform;

import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.exception.ApiException;

class ShareErrorRunnable implements Runnable {
    final ShareUtil.ShareCallback callback;
    final Platform platform;
    final int code;
    final Throwable error;

    ShareErrorRunnable(ShareUtil.ShareCallback callback, Platform platform, int code, Throwable error) {
        this.callback = callback;
        this.platform = platform;
        this.code = code;
        this.error = error;
    }

    @Override
    public void run() {
        DensityUtil.showToast(platform.getContext(), R.string.share_error);
        if (callback.listener != null) {
            // Unlike the cancel path, the exception is built from the code and the original
            // Throwable instead of fixed text.
            callback.listener.onError(new ApiException(code, error));
            callback.listener.onComplete();
        }
    }
}
