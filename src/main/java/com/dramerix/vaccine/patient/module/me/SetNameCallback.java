/*
 * Callback for the nickname update started by SetNameConfirmListener; it reaches the activity
 * through that listener. On success, it returns the saved nickname, with nickname_enable set to
 * false, as RESULT_OK data and closes the screen. Loading is shown at start and hidden at the end
 * unless the screen is finishing.
 */
package com.dramerix.vaccine.patient.module.me;

import android.app.Activity;
import android.content.Intent;

import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class SetNameCallback extends ToastResponseCallback<User> {
    final SetNameConfirmListener owner;

    SetNameCallback(SetNameConfirmListener listener) {
        this.owner = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(owner.activity);
    }

    @Override
    public void onSuccess(User user) {
        // user is dereferenced without a check, so a successful response must carry a non-null
        // User.
        super.onSuccess(user);
        Intent intent = new Intent();
        intent.putExtra("nickname", user.nickname);
        intent.putExtra("nickname_enable", false);
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (!owner.activity.isFinishing()) {
            DensityUtil.hideLoading(owner.activity);
        }
    }
}
