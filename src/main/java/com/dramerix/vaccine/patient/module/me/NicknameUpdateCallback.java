/*
 * Tracks a profile update request for the user screen. A loading dialog shows on start, success
 * writes the string given to the constructor into the activity's sexView, and the dialog is hidden
 * on finish unless the activity is finishing.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class NicknameUpdateCallback extends ToastResponseCallback<User> {

    final UserInfoActivity activity;
    final String nickname;

    NicknameUpdateCallback(UserInfoActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(User user) {
        super.onSuccess(user);
        activity.sexView.setText(
                nickname);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!activity.isFinishing()) DensityUtil.hideLoading(activity);
    }
}
