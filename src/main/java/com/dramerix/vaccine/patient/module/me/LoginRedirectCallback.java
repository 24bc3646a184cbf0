/*
 * Follows a request from the settings screen behind a loading dialog. On success it opens the
 * password login screen when the key_has_setpwd preference is true, otherwise LoginActivity, and
 * closes the settings screen.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;

class LoginRedirectCallback extends ToastResponseCallback {

    final SettingActivity activity;

    LoginRedirectCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (PrefsUtil.getBoolean(activity, "key_has_setpwd", false)) activity.startActivity(new Intent(activity, PwdLoginActivity.class));
        else activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // After a success the activity is already finishing, so the dialog is hidden only on the
        // other path.
        if (!activity.isFinishing()) com.belvalin.hs.healthcloud.common.support.DensityUtil.hideLoading(activity);
    }
}
