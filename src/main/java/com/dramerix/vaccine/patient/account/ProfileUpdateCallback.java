/*
 * Adopts the server's reply to a profile update as the current user, copying the local key, uid,
 * token and flags onto it. UserResultCallback then caches and broadcasts the result.
 */
package com.dramerix.vaccine.patient.account;

import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class ProfileUpdateCallback extends AccountManager.UserResultCallback {
    final AccountManager owner;

    ProfileUpdateCallback(AccountManager owner, ToastResponseCallback<User> callback) {
        owner.super(callback);
        this.owner = owner;
    }

    @Override
    protected void applyUser(User user) {
        // 替换用户时保留本地的登录信息
        String key = owner.getCurrentUser().key;
        String uid = owner.getCurrentUser().uid;
        String token = owner.getCurrentUser().token;
        boolean isEMLogin = owner.getCurrentUser().isEMLogin;
        boolean bindChild = owner.getCurrentUser().bindChild;
        // The replaced fields must be captured first, since after this line getCurrentUser returns
        // the reply object rather than the old user.
        owner.currentUser = user;
        owner.currentUser.key = key;
        owner.currentUser.uid = uid;
        owner.currentUser.token = token;
        owner.currentUser.isEMLogin = isEMLogin;
        owner.currentUser.bindChild = bindChild;
    }
}
