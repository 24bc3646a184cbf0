/*
 * Share dialog callback that, on success, goes from listener to response callback to activity to
 * record the share, with toasts turned off.
 */
package com.dramerix.vaccine.patient.module;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class ShareResultCallback extends ToastResponseCallback<String> {

    final ShareClickListener parentCallback;
    ShareResultCallback(ShareClickListener parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        parentCallback.parentCallback.activity.reportShare();
    }

    @Override
    public boolean shouldToast() {
        return false;
    }
}
