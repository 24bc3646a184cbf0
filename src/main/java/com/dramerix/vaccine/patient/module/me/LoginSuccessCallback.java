/*
 * Callback for LoginActivity's login request, showing loading while it runs. On success it opens
 * FirstSetBabyInfoActivity if the current user has no bound child, or MainActivity otherwise, and
 * then finishes the login screen. Unlike FirstVerifyCallback, it writes no preference.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.module.main.MainActivity;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class LoginSuccessCallback extends ToastResponseCallback {

    final LoginActivity activity;

    LoginSuccessCallback(LoginActivity activity) {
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
        if (!AccountManager.getInstance().getCurrentUser().bindChild) {
            activity.startActivity(new Intent(activity, FirstSetBabyInfoActivity.class));
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Once onSuccess has called finish(), isFinishing is true and the hide call is skipped.
        if (!activity.isFinishing()) DensityUtil.hideLoading(activity);
    }
}
