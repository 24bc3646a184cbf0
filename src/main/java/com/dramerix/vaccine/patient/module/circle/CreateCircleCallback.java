/*
 * Response callback for the create-circle upload: a loading indicator is shown from start to
 * finish, the creation dialog is dismissed on success, and other outcomes are left to the base
 * toast callback.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class CreateCircleCallback extends ToastResponseCallback<User> {

    final MyCircleFragment fragment;

    CreateCircleCallback(MyCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(fragment.activity);
    }

    @Override
    public void onSuccess(User user) {
        super.onSuccess(user);
        // The dialog exists here because the submit button lives on the card that
        // showCreateCircleDialog puts into it.
        fragment.dialog.dismiss();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(fragment.activity);
    }

}
