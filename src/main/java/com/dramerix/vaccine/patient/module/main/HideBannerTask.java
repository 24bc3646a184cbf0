package com.dramerix.vaccine.patient.module.main;

import android.view.View;

import com.dramerix.vaccine.patient.entity.event.AppointChangeEvent;
import de.greenrobot.event.EventBus;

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

        // Runs on the timer's thread, so the work is posted to the main thread.
        owner.bannerView.post(this::hideBanner);
    }

    private void hideBanner() {
        owner.bannerView.setVisibility(View.GONE);
        EventBus.getDefault().post(new AppointChangeEvent(false));
    }
}
