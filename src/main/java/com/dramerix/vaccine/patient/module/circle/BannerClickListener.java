/*
 * Handles taps on a banner page by reporting a statistics page event and opening that banner's
 * jump URL through the navigation helper.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.ViewPagerWithIndicator;

class BannerClickListener implements ViewPagerWithIndicator.OnPageClickListener {

    final MyCircleFragment fragment;

    BannerClickListener(MyCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageClick(int pos) {
        // Taps are ignored while no banners are loaded; setupBanner then shows a single
        // placeholder page, which has no banner entry to open.
        if (fragment.homeData != null && fragment.homeData.bannerList != null && !fragment.homeData.bannerList.isEmpty()) {
            StatisticsHelper.reportPage(fragment.activity, "YcMyCircleBanner");
            NavigationUtils.openUrl(fragment.activity, fragment.homeData.bannerList.get(pos).jumpUrl);
        }
    }

}
