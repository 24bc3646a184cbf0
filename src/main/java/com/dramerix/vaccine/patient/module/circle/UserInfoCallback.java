/*
 * After the first-login user fetch, opens the create-circle dialog when the returned user's
 * isChanged flag is false; when the flag is true the screen is left as it is.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class UserInfoCallback extends ToastResponseCallback<User> {

    final MyCircleFragment fragment;

    UserInfoCallback(MyCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(User user) {
        super.onSuccess(user);

        if (!user.isChanged) {
            fragment.showCreateCircleDialog();
        }
    }

}
