/*
 * Callback for a request that returns a BabyInfo. It shows a loading indicator over the activity
 * when the request starts, closes the activity on success, and hides the indicator when the
 * request finishes.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class AddBabyInfoCallback extends ToastResponseCallback<BabyInfo> {
    final AddBabyInfoActivity activity;

    AddBabyInfoCallback(AddBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(BabyInfo babyInfo) {
        super.onSuccess(babyInfo);
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }
}
