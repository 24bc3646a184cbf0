/*
 * Runs a full home refresh after a pull: home data with showType 1, the top banner, then the
 * reservation state.
 */
package com.dramerix.vaccine.patient.module.main;

import android.text.TextUtils;

import com.dramerix.vaccine.patient.account.AccountManager;

class RefreshRunnable implements Runnable {
    final HomeFragment homeFragment;

    RefreshRunnable(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        homeFragment.loadHomeData(1);
        // homeHelper is created in initData, so this needs initData to have run.
        homeFragment.homeHelper.loadTopInfo();
        // Without a baby id, baby info is fetched first and BabyInfoCallback refreshes the
        // reservation afterwards.
        if (TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getBabyInfo().id))
            AccountManager.getInstance().fetchBabyInfo(new BabyInfoCallback(this));
        else
            homeFragment.refreshReservation();
    }
}
