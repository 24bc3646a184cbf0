/*
 * Refreshes the fragment's reservation state once the baby info fetch started in
 * HomeFragment.initData succeeds, after the base handler has run.
 */
package com.dramerix.vaccine.patient.module.main;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class BabyInfoLoadCallback extends ToastResponseCallback {
    final HomeFragment homeFragment;

    BabyInfoLoadCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        homeFragment.refreshReservation();
    }
}
