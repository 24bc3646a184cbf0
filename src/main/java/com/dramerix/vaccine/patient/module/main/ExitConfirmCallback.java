/*
 * Handles both stages of a double-back exit for MainActivity. The first press shows a toast asking
 * for one more press, and the confirming press finishes the activity and exits the app.
 */
package com.dramerix.vaccine.patient.module.main;

import com.dramerix.vaccine.patient.BaseApp;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.DoubleBackExit;

class ExitConfirmCallback implements DoubleBackExit.Callback {

    final MainActivity activity;

    ExitConfirmCallback(MainActivity act) {
        this.activity = act;
    }

    @Override public void onFirstPress() {
        DensityUtil.showToast(activity, "再按一次退出程序");
    }

    @Override public void onConfirmExit() {
        activity.finish();
        BaseApp.getInstance().exitApp();
    }
}
