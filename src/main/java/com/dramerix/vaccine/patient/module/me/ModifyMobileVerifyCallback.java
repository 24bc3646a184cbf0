/*
 * Tracks the request that sends a verification code to a new mobile number: it shows loading at
 * start, starts the resend countdown on success and hides loading in onFinish.
 */
package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class ModifyMobileVerifyCallback extends ToastResponseCallback<String> {
    final ModifyMobileActivity activity;

    ModifyMobileVerifyCallback(ModifyMobileActivity modifyMobileActivity) {
        this.activity = modifyMobileActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(this.activity);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // The countdown starts only on success, so a failed send leaves the resend button
        // untouched.
        this.activity.startCountDown();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(this.activity);
    }
}
