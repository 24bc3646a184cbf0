/*
 * Reports a page statistic when the topic pager settles on a page. Index 1 reports the reply page
 * key; every other index, including 0, reports the own-topics key. Scroll callbacks are ignored.
 */
package com.dramerix.vaccine.patient.module.me;

import android.support.v4.view.ViewPager;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class MyTopicPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyTopicActivity activity;

    MyTopicPageChangeListener(MyTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 1) {
            StatisticsHelper.reportPage(activity, "YcMyTopicsMeReply");
        } else {
            StatisticsHelper.reportPage(activity, "YcMyTopicsByMine");
        }
    }
}
