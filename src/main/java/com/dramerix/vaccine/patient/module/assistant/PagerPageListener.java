/*
 * Keeps the assistant activity's page indicator on the page the pager selects; scroll callbacks do
 * nothing. The instanceof check avoids a failed cast when the pager runs in another activity.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.support.v4.view.ViewPager;

class PagerPageListener implements ViewPager.OnPageChangeListener {

    final AssistantPagerFragment owner;

    PagerPageListener(AssistantPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int page) {

        // 更新主界面的翻页指示器
        if (owner.activity instanceof AssistantHomeActivity) {
            // 主界面的指示器
            ((AssistantHomeActivity) owner.activity).setIndicatorPosition(page);
        }
    }

}
