/*
 * Callback for the password login request. It shows loading at start. On success, it opens baby
 * setup when the current user has no bound child and the main screen otherwise, finishing the
 * login screen either way.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.module.main.MainActivity;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class PwdLoginCallback extends ToastResponseCallback {
    final PwdLoginActivity activity;

    PwdLoginCallback(PwdLoginActivity activity) {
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
        // getCurrentUser() is dereferenced here, so a current user must be present in
        // AccountManager by the time onSuccess runs.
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
        // After a successful login the activity is already finishing, so hiding the loader is
        // skipped in that case.
        if (!activity.isFinishing()) {
            DensityUtil.hideLoading(activity);
        }
    }
}
