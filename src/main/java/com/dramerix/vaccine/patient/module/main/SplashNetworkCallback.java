/*
 * Reacts to the splash screen's config load. Success moves on no sooner than 900 ms after
 * startTime; failure shows a toast and calls loadConfig again unless the activity is finishing.
 */
package com.dramerix.vaccine.patient.module.main;

import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class SplashNetworkCallback implements AppConfigManager.ConfigCallback {

    final SplashActivity activity;

    SplashNetworkCallback(SplashActivity act) {
        this.activity = act;
    }

    @Override public void onSuccess() {
        // 距启动不足900毫秒时补足剩余等待时间
        long wait = 900 - (System.currentTimeMillis() - activity.startTime);
        // Example: success 300 ms after start waits 600 ms, while success at 1200 ms gives -300,
        // which becomes 0.
        wait = wait >= 0 ? wait : 0;
        activity.jumpAfterDelay(wait);
    }

    @Override public void onFailure() {
        DensityUtil.showToast(activity, "网络请求失败，正在重试...");

        // Skipping the reload while finishing stops retries for a screen that is closing.
        if (!activity.isFinishing()) {
            activity.loadConfig();
        }
    }
}
