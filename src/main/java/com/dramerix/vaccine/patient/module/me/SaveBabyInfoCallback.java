/*
 * Callback for saving baby info from FirstSetBabyInfoActivity, with shouldToast returning false.
 * On success it shows its own "保存成功" toast, opens MainActivity and finishes the screen. An
 * ApiException with code 2339 also leads to MainActivity. Any other error leaves the user on the
 * screen after super.onError.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.content.Intent;

import com.dramerix.vaccine.patient.module.main.MainActivity;
import com.belvalin.hs.healthcloud.common.exception.ApiException;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class SaveBabyInfoCallback extends ToastResponseCallback {

    final FirstSetBabyInfoActivity activity;

    SaveBabyInfoCallback(FirstSetBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!activity.isFinishing()) DensityUtil.showLoading(activity);
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        // Only this exact code takes the MainActivity path; other codes and non-API exceptions
        // stop after super.onError.
        if (e instanceof ApiException && ((ApiException) e).getCode() == 2339) {
              activity.startActivity(new Intent(activity, MainActivity.class));
              activity.finish();
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        DensityUtil.showToast((Context) activity, "保存成功");
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!activity.isFinishing()) DensityUtil.hideLoading(activity);
    }

    @Override
    public boolean shouldToast() {
        return false;
    }
}
