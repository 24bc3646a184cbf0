package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

/**
 * Request for a verification SMS; the countdown starts only on success.
 */
class SendCodeCallback extends ToastResponseCallback<String> {

    final CheckVerifyCodeActivity activity;

    SendCodeCallback(CheckVerifyCodeActivity activity) {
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
        // Hides loading whether the request succeeded or failed.
        DensityUtil.hideLoading(activity);
    }
}
