/*
 * Confirms a new nickname. On click, it writes the nickname into AccountManager's current user and
 * sends that user to updateUserInfo, with a SetNameCallback handling the result.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.User;

class SetNameConfirmListener implements View.OnClickListener {
    final SetNameActivity activity;

    final String nickname;

    SetNameConfirmListener(SetNameActivity activity, String nickname) {
        this.activity = activity;
        this.nickname = nickname;
    }

    @Override
    public void onClick(View v) {
        User user = AccountManager.getInstance().getCurrentUser();
        // The shared current-user object is changed before the request is sent.
        user.nickname = nickname;
        AccountManager.getInstance().updateUserInfo(user, new SetNameCallback(this));
    }
}
