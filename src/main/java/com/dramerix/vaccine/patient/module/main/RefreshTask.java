/*
 * Runs on the Timer's background thread and asks TopBannerController to reload the top reservation
 * info each period.
 */
package com.dramerix.vaccine.patient.module.main;

import java.util.TimerTask;

class RefreshTask extends TimerTask {
    final TopBannerController owner;

    RefreshTask(TopBannerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadTopInfo();
    }
}
