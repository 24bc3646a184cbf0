/*
 * Title-bar image action that starts MessageActivity from BottomTabBar's mainActivity and reports
 * the "YcCircleMessage" page statistic.
 */
package com.dramerix.vaccine.patient.module.main;

import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.module.main.message.MessageActivity;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

class MessageClickListener extends TitleBar.ImageAction {

    final BottomTabBar activity;

    MessageClickListener(BottomTabBar activity, int id) {
        super(id);
        this.activity = activity;
    }

    @Override
    public void performAction(View v) {
        // mainActivity is both the Context for the Intent and the activity that starts it, so it
        // has to be set before the action fires.
        activity.mainActivity.startActivity(new Intent(activity.mainActivity, MessageActivity.class));
        StatisticsHelper.reportPage(activity.mainActivity, "YcCircleMessage");
    }
}
