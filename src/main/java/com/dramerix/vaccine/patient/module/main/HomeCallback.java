/*
 * Applies a home response on reloads, which HomeFragment makes only when it already holds data. It
 * updates or hides the notice banner, redraws the page, then stores the home in the fragment and
 * caches it. A null home leaves everything unchanged.
 */
package com.dramerix.vaccine.patient.module.main;

import android.view.View;

import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.Home;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class HomeCallback extends ToastResponseCallback<Home> {
    final HomeFragment homeFragment;

    HomeCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(Home home) {
        super.onSuccess(home);
        if (home != null) {
            // Tips that are present update the banner; absent tips hide it only if an earlier
            // response showed it.
            if (home.noticeTips != null)
                homeFragment.showNoticeTips(home.noticeTips);
            else if (homeFragment.noticeShown) {
                homeFragment.noticeShown = false;
                homeFragment.noticeTipsView.setVisibility(View.GONE);
            }
            homeFragment.showHome(home);
            homeFragment.home = home;
            VaccineApi.getInstance().cacheHome(home);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
