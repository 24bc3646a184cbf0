/*
 * Tracks sending feedback behind a loading dialog. The reply string is toasted through the
 * application context so it stays visible after the screen closes.
 */
package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class SuggestCallback extends ToastResponseCallback<String> {

    final SuggestActivity activity;

    SuggestCallback(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldToast() {
        // Returns true whatever the outcome, whereas AvatarUploadCallback returns it only on
        // failure.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        DensityUtil.showToast(activity.getApplicationContext(), s);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
        // On failure the screen stays open so the text can be sent again.
        if (succeeded) activity.finish();
    }
}
