/*
 * Reports a cancelled share: shows a cancel toast on the platform's context, then, if the callback
 * has a listener, passes it an ApiException with the given code and signals completion.
 */
package com.belvalin.hs.healthcloud.common.support;

import cn.sharesdk.framework.Platform;

import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.exception.ApiException;

class ShareCancelRunnable implements Runnable {
    final ShareUtil.ShareCallback callback;
    final Platform platform;
    final int code;

    ShareCancelRunnable(ShareUtil.ShareCallback callback, Platform platform, int code) {
        this.callback = callback;
        this.platform = platform;
        this.code = code;
    }

    @Override
    public void run() {
        DensityUtil.showToast(platform.getContext(), R.string.share_cancel);
        // With no listener set, only the toast appears.
        if (callback.listener != null) {
            callback.listener.onError(new ApiException(code, "取消分享"));
            callback.listener.onComplete();
        }
    }
}
