/*
 * Callback for code verification in FirstVerifyCodeActivity. On success it routes by the current
 * user's bindChild flag, opening FirstSetBabyInfoActivity when no child is bound and MainActivity
 * otherwise. It then stores false under "key_isfirst_login" and finishes the verification screen.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.module.main.MainActivity;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;

class FirstVerifyCallback extends ToastResponseCallback {

    final FirstVerifyCodeActivity activity;

    FirstVerifyCallback(FirstVerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!activity.isFinishing()) DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // This dereferences AccountManager's current user directly, so that user must already be
        // set when success arrives.
        if (!AccountManager.getInstance().getCurrentUser().bindChild)
            activity.startActivity(new Intent(activity, FirstSetBabyInfoActivity.class));
        else activity.startActivity(new Intent(activity, MainActivity.class));
        PrefsUtil.putBoolean(activity, "key_isfirst_login", false);
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // After onSuccess has called finish(), isFinishing is true and the hide call is skipped.
        if (!activity.isFinishing()) DensityUtil.hideLoading(activity);
    }
}
