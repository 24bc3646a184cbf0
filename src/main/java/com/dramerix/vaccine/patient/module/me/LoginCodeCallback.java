/*
 * Callback for LoginActivity's send-code request. Loading is shown from start to finish, and only
 * a successful response starts the activity's countdown. Each override calls the
 * ToastResponseCallback version first.
 */
package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class LoginCodeCallback extends ToastResponseCallback<String> {

    final LoginActivity activity;

    LoginCodeCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        activity.startCountDown();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }
}
