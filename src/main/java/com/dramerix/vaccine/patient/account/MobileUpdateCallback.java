/*
 * Handles the mobile change reply by copying only the returned mobile into the current user,
 * before UserResultCallback persists it and notifies listeners.
 */
package com.dramerix.vaccine.patient.account;

import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class MobileUpdateCallback extends AccountManager.UserResultCallback {
    final AccountManager owner;

    MobileUpdateCallback(AccountManager owner, ToastResponseCallback<User> callback) {
        owner.super(callback);
        this.owner = owner;
    }

    @Override
    protected void applyUser(User user) {
        owner.getCurrentUser().mobile = user.mobile;
    }
}
