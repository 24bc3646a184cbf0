/*
 * On click, reports the statistics page "YcLoginBabyNicknameKeep" and then calls the activity's
 * submitBabyInfo, so the report is always sent before submission starts.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class BabyNameKeepListener implements View.OnClickListener {

    final FirstSetBabyInfoActivity activity;

    BabyNameKeepListener(FirstSetBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(activity,"YcLoginBabyNicknameKeep");
        activity.submitBabyInfo();
    }
}
