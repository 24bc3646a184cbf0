/*
 * Reports a page statistic whenever the circle home pager settles on a page. Position 0 reports
 * one page name and every other position reports a second one; scroll progress and scroll state
 * changes are ignored.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.support.v4.view.ViewPager;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class CirclePageChangeListener implements ViewPager.OnPageChangeListener {
    final CircleHomeFragment host;

    CirclePageChangeListener(CircleHomeFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            StatisticsHelper.reportPage(host.activity, "YcCircleMy");
        } else {
            StatisticsHelper.reportPage(host.activity, "YcCircleMore");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
