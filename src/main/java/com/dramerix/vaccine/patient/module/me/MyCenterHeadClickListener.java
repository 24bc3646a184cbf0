/*
 * Tap handler for the personal-center header: it reports a profile-change page statistic, then
 * opens UserInfoActivity with the fragment's activity as the Intent context.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class MyCenterHeadClickListener implements View.OnClickListener {
    final MyCenterFragment fragment;

    MyCenterHeadClickListener(MyCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(fragment.activity, "YcMyPersonalProfileChange");
        fragment.startActivity(new Intent(fragment.activity, UserInfoActivity.class));
    }
}
