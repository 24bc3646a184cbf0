/*
 * Receives the server's reservation check for refreshReservation. It caches the reply so the next
 * refresh can show it at once, then updates the fragment's buttons.
 */
package com.dramerix.vaccine.patient.module.main;

import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.IsCanReservation;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class ReservationCallback extends ToastResponseCallback<IsCanReservation> {
    final HomeFragment homeFragment;

    ReservationCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(IsCanReservation data) {
        super.onSuccess(data);
        VaccineApi.getInstance().cacheReservation(data);
        homeFragment.showReservation(data);
    }

    @Override
    public boolean shouldToast() {
        return false;
    }
}
