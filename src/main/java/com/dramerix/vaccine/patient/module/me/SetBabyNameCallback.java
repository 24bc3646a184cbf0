/*
 * Callback for saving the baby's name. It shows loading at start. When the returned BabyInfo is
 * non-null, it returns its babyName as the nickname extra with RESULT_OK and closes the screen.
 */
package com.dramerix.vaccine.patient.module.me;

import android.app.Activity;
import android.content.Intent;

import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class SetBabyNameCallback extends ToastResponseCallback<BabyInfo> {
    final SetBabyNameActivity activity;

    SetBabyNameCallback(SetBabyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(BabyInfo user) {
        super.onSuccess(user);
        // A null result leaves the screen open and sets no result.
        if (user != null) {
            Intent intent = new Intent();
            intent.putExtra("nickname", user.babyName);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This is skipped once finish has been called, because the screen is already closing.
        if (!activity.isFinishing()) {
            DensityUtil.hideLoading(activity);
        }
    }
}
