/*
 * Receives the home data for VaccineFragment: a non-null result is drawn and cached, and a retry
 * reloads through the fragment.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.view.ViewGroup;

import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.Home;

class VaccineCallback extends ErrorStateHolder<Home> {
    final VaccineFragment fragment;

    VaccineCallback(VaccineFragment fragment, ViewGroup contentLayout) {
        super(contentLayout);

        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Home data) {
        super.onSuccess(data);

        if (data != null) {
            fragment.showVaccines(data);
            // Once cached, the next loadVaccines call draws from the cache without making a
            // request.
            VaccineApi.getInstance().cacheHome(data);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onRetry() {
        super.onRetry();

        fragment.loadVaccines();
    }
}
