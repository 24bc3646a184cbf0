/*
 * Schedules a home page refresh when a pull on the zoom header ends.
 */
package com.dramerix.vaccine.patient.module.main;

import com.dramerix.vaccine.patient.view.pulltozoomview.PullToZoomBase;

class HomeZoomListener implements PullToZoomBase.OnPullZoomListener {
    final HomeFragment homeFragment;

    HomeZoomListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPullZooming(int l) {

    }

    @Override
    public void onPullZoomEnd() {
        // Cancelling first means pulls ending within 500 ms of each other cause a single refresh,
        // 500 ms after the last one.
        homeFragment.handler.removeCallbacks(homeFragment.refreshRunnable);
        homeFragment.handler.postDelayed(homeFragment.refreshRunnable, 500);
    }
}
