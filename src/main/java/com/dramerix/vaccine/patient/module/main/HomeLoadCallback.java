/*
 * Handles the first home load, made while the fragment holds no home, through ViewStateCallback
 * built from the fragment and showType. On success it applies the same steps as HomeCallback: it
 * updates or hides the banner, redraws the page, and stores and caches the home.
 */
package com.dramerix.vaccine.patient.module.main;

import android.view.View;

import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.Home;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class HomeLoadCallback extends ViewStateCallback<Home> {
    final HomeFragment homeFragment;

    HomeLoadCallback(HomeFragment homeFragment, BaseFragment baseFragment, int showType) {
        super(baseFragment, showType);
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(Home home) {
        super.onSuccess(home);
        if (home != null) {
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

    @Override
    public void onRetry() {
        // A retry loads again with showType 0; while the fragment's home is still null, that load
        // comes back through a new HomeLoadCallback.
        super.onRetry();
        homeFragment.loadHomeData(0);
    }
}
