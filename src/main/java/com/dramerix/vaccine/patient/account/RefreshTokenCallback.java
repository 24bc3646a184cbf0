/*
 * Handles the token refresh reply by routing it through logout. Success passes the returned user,
 * which replaces the cached user and becomes current on the next getCurrentUser. Failure passes
 * null and clears the stored account. Lifecycle steps go to the wrapped callback, which must not
 * be null.
 */
package com.dramerix.vaccine.patient.account;

import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class RefreshTokenCallback extends ToastResponseCallback<User> {
    final AccountManager owner;
    final ToastResponseCallback callback;

    RefreshTokenCallback(AccountManager owner, ToastResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onStart();
    }

    @Override
    public void onSuccess(User user) {
        super.onSuccess(user);
        // logout runs before the caller's onSuccess. By then the push alias, share accounts,
        // cookies and feature caches are cleared, and, if someone was logged in, a logged-out
        // change event has been posted.
        owner.logout(user);
        callback.onSuccess(user);
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        owner.logout(null);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        callback.onFinish();
    }

    @Override
    public boolean shouldToast() {
        return callback.shouldToast();
    }
}
