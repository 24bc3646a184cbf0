/*
 * Title bar text action on the password login screen. It logs a click event and then opens the
 * first-login screen.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

class LoginRegisterLinkListener extends TitleBar.TextAction {
    final PwdLoginActivity activity;

    LoginRegisterLinkListener(PwdLoginActivity activity, String text) {
        super(text);
        this.activity = activity;
    }

    @Override
    public void performAction(View v) {
        // The event is reported with a single parameter, click mapped to passwordLogin.
        Map<String, String> params = new HashMap<>();
        params.put("click", "passwordLogin");
        StatisticsHelper.reportEvent(activity, "YcLoginRegisterButton", params);
        activity.startActivity(new Intent(activity, FirstLoginActivity.class));
    }
}
