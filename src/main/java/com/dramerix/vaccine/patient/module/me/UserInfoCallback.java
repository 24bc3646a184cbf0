/*
 * Callback for MyCenterFragment's user-info fetch. Its only override makes shouldToast return
 * false, so this request shows no toasts.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class UserInfoCallback extends ToastResponseCallback<User> {
    final MyCenterFragment fragment;

    UserInfoCallback(MyCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldToast() {
        return false;
    }
}
