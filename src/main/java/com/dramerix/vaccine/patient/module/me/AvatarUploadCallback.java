/*
 * Follows the avatar upload: a loading dialog shows on start, success toasts and reloads the
 * avatar view, and the dialog is hidden on finish.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class AvatarUploadCallback extends ToastResponseCallback<User> {

    final AvatarSelectListener parent;

    AvatarUploadCallback(AvatarSelectListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
        super.onStart();
        com.belvalin.hs.healthcloud.common.support.DensityUtil.showLoading(parent.activity, "头像上传中");
    }

    @Override
    public void onSuccess(User user) {
        super.onSuccess(user);
        com.belvalin.hs.healthcloud.common.support.DensityUtil.showToast((Context) parent.activity, "上传成功");
        // The image comes from the avatar URL in the server's reply, not the local file, so the
        // view shows what was stored.
        parent.activity.imageLoader.display(parent.activity.avatarView, user.avatar, R.mipmap.ic_user_default);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        com.belvalin.hs.healthcloud.common.support.DensityUtil.hideLoading(parent.activity);
    }

    @Override
    public boolean shouldToast() {
        // The base class toasts only when the request did not succeed; onSuccess shows its own
        // message instead.
        return !succeeded;
    }
}
