/*
 * Reports a statistics event with the selected tab's name each time the pager selects a page.
 * Scroll callbacks are left empty.
 */
package com.dramerix.vaccine.patient.module.discover;

import android.support.v4.view.ViewPager;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

class ArticleTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final DiscoverArticleActivity activity;

    ArticleTabPageChangeListener(DiscoverArticleActivity activity) {
        this.activity = activity;
    }

    @Override public void onPageSelected(int position) {
        Map map = new HashMap<>();
        // articleTabs is set by the pager adapter's constructor, so it exists once pages are
        // present to select.
        map.put("click", activity.articleTabs.get(position).name);
        StatisticsHelper.reportEvent(activity, "YcDiscoveryClassifySub", map);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageScrollStateChanged(int state) {
    }
}
