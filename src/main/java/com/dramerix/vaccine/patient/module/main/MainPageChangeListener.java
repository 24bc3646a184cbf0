package com.dramerix.vaccine.patient.module.main;

import android.support.v4.view.ViewPager;

import com.dramerix.vaccine.patient.entity.event.FirstLoginMyCircleEvevnt;
import de.greenrobot.event.EventBus;

/**
 * Posts a FirstLoginMyCircleEvevnt on the default EventBus when the main pager selects position 1
 * and the activity's first-login flag check returns true.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity act) {
        this.activity = act;
    }

    @Override public void onPageSelected(int position) {
        // Because && short-circuits, consumeFirstLoginFlag is called only when position 1 is
        // selected, so other pages never touch the flag.
        if (position == 1 && activity.consumeFirstLoginFlag()) {
            EventBus.getDefault().post(new FirstLoginMyCircleEvevnt());
        }
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
