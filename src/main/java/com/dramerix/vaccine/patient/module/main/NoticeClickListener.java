/*
 * Opens the notice link given to showNoticeTips when the banner is tapped, and reports a
 * statistics page.
 */
package com.dramerix.vaccine.patient.module.main;

import android.view.View;

import com.dramerix.vaccine.patient.entity.Home;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class NoticeClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;
    /**
     * Fixed for each listener; showNoticeTips installs a new listener each time it shows tips, so
     * taps follow the latest link.
     */
    final Home.NoticeTips tips;

    NoticeClickListener(HomeFragment homeFragment, Home.NoticeTips tips) {
        this.homeFragment = homeFragment;
        this.tips = tips;
    }

    @Override
    public void onClick(View v) {
        NavigationUtils.openUrl(homeFragment.activity, tips.noticeUrl);
        StatisticsHelper.reportPage(homeFragment.activity, "YcHomeRemind");
    }
}
