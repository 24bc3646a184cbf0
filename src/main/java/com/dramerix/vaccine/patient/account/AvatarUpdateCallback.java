/*
 * Handles the avatar update reply by copying only the returned avatar into the current user;
 * UserResultCallback then caches it and posts the update event.
 */
package com.dramerix.vaccine.patient.account;

import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class AvatarUpdateCallback extends AccountManager.UserResultCallback {
    final AccountManager owner;

    AvatarUpdateCallback(AccountManager owner, ToastResponseCallback<User> callback) {
        owner.super(callback);
        this.owner = owner;
    }

    /**
     * Empty override: neither the base start handling nor the caller's onStart runs for this
     * request.
     */
    @Override
    public void onStart() {
    }

    @Override
    protected void applyUser(User user) {
        owner.getCurrentUser().avatar = user.avatar;
    }

}
