/*
 * Completes a set-password request behind a loading dialog. On success it stores key_has_setpwd as
 * true, returns RESULT_OK to the caller and closes the screen. LoginRedirectCallback reads the
 * same flag to pick the password login screen.
 */
package com.dramerix.vaccine.patient.module.me;

import android.app.Activity;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;

class SetPasswordCallback extends ToastResponseCallback {

    final SetPasswordActivity activity;

    SetPasswordCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        com.belvalin.hs.healthcloud.common.support.DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        PrefsUtil.putBoolean(activity, "key_has_setpwd", true);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!activity.isFinishing()) com.belvalin.hs.healthcloud.common.support.DensityUtil.hideLoading(activity);
    }
}
