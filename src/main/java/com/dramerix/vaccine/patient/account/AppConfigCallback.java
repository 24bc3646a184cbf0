/*
 * Handles the response of the request started by AppConfigManager.loadAppConfig. A non-null config
 * is saved through the manager's cache and its advertisement passed to downloadAdvertisement. The
 * caller's optional ConfigCallback is then told of success or failure. Toasts are turned off, so
 * the user never sees a failure message.
 */
package com.dramerix.vaccine.patient.account;

import com.dramerix.vaccine.patient.entity.AppConfig;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class AppConfigCallback extends ToastResponseCallback<AppConfig> {
    final AppConfigManager owner;
    final AppConfigManager.ConfigCallback callback;

    AppConfigCallback(AppConfigManager owner, AppConfigManager.ConfigCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(AppConfig appConfig) {
        super.onSuccess(appConfig);
        // A null body skips caching and the image download but still reports success to the
        // caller.
        if (appConfig != null) {
            owner.appConfigCache.setAppConfig(appConfig);
            owner.downloadAdvertisement(appConfig.advertisement);
        }
        if (callback != null) {
            callback.onSuccess();
        }

    }


    @Override
    public void onError(Exception e) {
        super.onError(e);
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public boolean shouldToast() {
        return false;
    }
}
