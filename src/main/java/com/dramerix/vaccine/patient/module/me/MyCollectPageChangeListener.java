/*
 * ViewPager page-change listener for MyCollectActivity. All three callbacks have empty bodies, so
 * attaching it changes nothing on scroll, selection or state change.
 */
package com.dramerix.vaccine.patient.module.me;

import android.support.v4.view.ViewPager;

class MyCollectPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyCollectActivity activity;

    MyCollectPageChangeListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
