package com.dramerix.vaccine.patient.module.main;

import android.view.View;

import com.dramerix.vaccine.patient.entity.event.AppointChangeEvent;

import java.util.TimerTask;

/**
 * Hides the banner when the close time is reached and posts a change event.
 */
class HideBannerTask extends TimerTask {

    final TopBannerController owner;

    HideBannerTask(TopBannerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // Runs on the timer's thread, not the main thread.
        owner.bannerView.setVisibility(View.GONE);
        b.a.a.c_2.a().c(new AppointChangeEvent(false));
    }
}
