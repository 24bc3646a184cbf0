/*
 * Opens the personal homepage of one circle admin when their avatar is tapped. Each click first
 * reports a page statistic, then starts PersonalHomepageNewActivity with the admin's id under the
 * "uid" extra.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.entity.CircleInfo;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class AdminAvatarClickListener implements View.OnClickListener {

    final CircleInfoActivity activity;
    /**
     * Admin whose id is sent, fixed at construction, so each avatar gets its own listener.
     */
    final CircleInfo.AdminList admin;

    AdminAvatarClickListener(CircleInfoActivity activity, CircleInfo.AdminList admin) {
        this.activity = activity;
        this.admin = admin;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(activity, "YcCircleInformationHeadPortrait");
        activity.startActivityBypassFlags(new Intent(activity, PersonalHomepageNewActivity.class).putExtra("uid", admin.id), true);
    }
}
