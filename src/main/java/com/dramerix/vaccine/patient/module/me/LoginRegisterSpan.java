/*
 * Title bar text action. When performed, it reports event "YcLoginRegisterButton" with
 * click=messageLogin, then opens FirstLoginActivity without finishing LoginActivity. The
 * constructor's trackEvent goes to TitleBar.TextAction.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

class LoginRegisterSpan extends TitleBar.TextAction {

    final   LoginActivity activity;

    LoginRegisterSpan(LoginActivity activity, String trackEvent) {
        super(trackEvent);
        this.activity = activity;
    }

    @Override
    public void performAction(View widget) {
        Map<String, String> map = new HashMap<>();
        map.put("click","messageLogin");
        StatisticsHelper.reportEvent(activity,"YcLoginRegisterButton",map);
        activity.startActivity(new Intent(activity, FirstLoginActivity.class));
    }
}
