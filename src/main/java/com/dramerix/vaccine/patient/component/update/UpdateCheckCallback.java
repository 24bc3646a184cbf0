/*
 * Receives the result of the app-config load started by checkUpdate and decides whether to prompt
 * for an update. When the update info names a version newer than the installed one, it flags the
 * manager and shows the update dialog. Otherwise, unless silent, it tells the user there is no new
 * version. In non-silent mode it also hides the loading indicator that checkUpdate showed, and a
 * failed load is reported the same way as no update.
 */
package com.dramerix.vaccine.patient.component.update;

import android.app.Activity;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.entity.AppConfig;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;

class UpdateCheckCallback implements AppConfigManager.ConfigCallback {
    final UpdateManager owner;
    final Activity activity;
    final boolean silent;

    UpdateCheckCallback(UpdateManager owner, Activity activity, boolean silent) {
        this.owner = owner;
        this.activity = activity;
        this.silent = silent;
    }

    @Override public void onSuccess() {
        AppConfig.UpdateInfo update = AppConfigManager.getInstance().getUpdateInfo();
        if (update != null) {
            String versionName = ScreenUtils.getVersionName(activity);
            // Versions compare numerically segment by segment, so an installed 1.2 against a
            // latest 1.10 counts as newer.
            if (owner.isNewerVersion(versionName, update.lastVersion)) {
                owner.hasNewVersion = true;
                owner.showUpdateDialog(activity, update);
            } else {
                if (!silent) DensityUtil.showToast(activity, R.string.no_new_version);
            }
        } else {
            if (!silent) DensityUtil.showToast(activity, R.string.no_new_version);
        }

        if (!silent) DensityUtil.hideLoading(activity);
    }

    @Override public void onFailure() {
        if (!silent) {
            DensityUtil.showToast(activity, R.string.no_new_version);
            DensityUtil.hideLoading(activity);
        }
    }
}
