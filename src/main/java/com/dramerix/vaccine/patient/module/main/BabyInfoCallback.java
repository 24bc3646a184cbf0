/*
 * Refreshes the reservation state of the runnable's fragment once the baby info fetch started by
 * RefreshRunnable succeeds.
 */
package com.dramerix.vaccine.patient.module.main;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class BabyInfoCallback extends ToastResponseCallback {
    final RefreshRunnable refreshRunnable;

    BabyInfoCallback(RefreshRunnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        refreshRunnable.homeFragment.refreshReservation();
    }
}
