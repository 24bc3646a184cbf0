/*
 * Response callback for a verify-code check made from CheckVerifyCodeActivity. It shows a loading
 * indicator while the request runs. On success it opens the next screen chosen by the activity's
 * fromType and passes the checked code along where needed. Each override calls the
 * ToastResponseCallback version first.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class CheckCodeCallback extends ToastResponseCallback {

    final CheckVerifyCodeActivity activity;
    final String code;

    CheckCodeCallback(CheckVerifyCodeActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // fromType 1 opens ModifyMobileActivity for request 10001, and 2 opens SetPasswordActivity
        // with extra "code" for request 10002. Any other value opens nothing.
        if (activity.fromType == 1) {
            activity.startActivityForResult(new Intent(activity, ModifyMobileActivity.class), 10001);
        } else if (activity.fromType == 2) {
            Intent intent = new Intent(activity, SetPasswordActivity.class);
            intent.putExtra("code", code);
            activity.startActivityForResult(intent, 10002);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Once the activity is finishing, the hide call is skipped.
        if (!activity.isFinishing()) DensityUtil.hideLoading(activity);
    }
}
