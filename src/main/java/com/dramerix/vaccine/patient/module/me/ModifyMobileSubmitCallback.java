/*
 * Tracks the final submit of the mobile change. A loading indicator shows while the request runs;
 * on success the activity returns RESULT_OK (-1) to its caller and closes.
 */
package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class ModifyMobileSubmitCallback extends ToastResponseCallback {
    final ModifyMobileActivity activity;

    ModifyMobileSubmitCallback(ModifyMobileActivity modifyMobileActivity) {
        this.activity = modifyMobileActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(this.activity);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        this.activity.setResult(-1);
        this.activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // After a success the activity is already finishing, so the loading indicator is hidden
        // only when the screen stays open.
        if (!this.activity.isFinishing()) {
            DensityUtil.hideLoading(this.activity);
        }
    }
}
