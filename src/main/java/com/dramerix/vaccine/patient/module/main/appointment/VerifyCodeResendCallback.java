/*
 * Handles a verify-code resend from AppointVerifyCodeActivity. Loading shows while the request
 * runs, and only a successful send starts the activity's countdown.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class VerifyCodeResendCallback extends ToastResponseCallback<String> {

    final AppointVerifyCodeActivity activity;

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        // A failed request never reaches startCountDown, so the resend view is not put into its
        // waiting state.
        activity.startCountDown();
    }

    VerifyCodeResendCallback(AppointVerifyCodeActivity appointverifycodeactivity) {
        activity = appointverifycodeactivity;
    }
}
