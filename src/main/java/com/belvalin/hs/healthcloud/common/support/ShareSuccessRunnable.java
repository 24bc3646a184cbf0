/*
 * Reports a successful share: may show a completion toast, logs the platform name, and, if a
 * listener is set, calls onSuccess with a fixed message and then onComplete.
 */
package com.belvalin.hs.healthcloud.common.support;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.belvalin.hs.healthcloud.common.R;

class ShareSuccessRunnable implements Runnable {
    final ShareUtil.ShareCallback callback;
    final Platform platform;

    ShareSuccessRunnable(ShareUtil.ShareCallback callback, Platform platform) {
        this.callback = callback;
        this.platform = platform;
    }

    @Override
    public void run() {
        // The toast is skipped only for Sina Weibo with the Weibo app installed; a share to any
        // other platform, or to Weibo without the app, shows it.
        if (!SinaWeibo.NAME.equals(platform.getName())) {
            DensityUtil.showToast(platform.getContext(), R.string.share_complete);
        } else if (!ShareUtil.isWeiboInstalled(platform.getContext()))
            DensityUtil.showToast(platform.getContext(), R.string.share_complete);

        LogUtils.log("devlog->share:" + platform.getName());
        if (callback.listener != null) {
            callback.listener.onSuccess("分享成功");
            callback.listener.onComplete();
        }
    }
}
