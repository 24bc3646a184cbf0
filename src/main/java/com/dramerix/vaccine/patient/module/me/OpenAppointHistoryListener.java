/*
 * Title bar text action that MyLivingAppointCallback adds when has_history is 1. It logs a page
 * statistic and opens MyAppointActivity, using the callback's activity for both.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

class OpenAppointHistoryListener extends TitleBar.TextAction {
    final MyLivingAppointCallback owner;

    OpenAppointHistoryListener(MyLivingAppointCallback myLivingAppointCallback, String text) {
        super(text);
        owner = myLivingAppointCallback;
    }

    @Override
    public void performAction(View v) {
        StatisticsHelper.reportPage(owner.activity, "YcMyOrderCheckHistory");
        owner.activity.startActivity(new Intent(owner.activity, MyAppointActivity.class));
    }
}
