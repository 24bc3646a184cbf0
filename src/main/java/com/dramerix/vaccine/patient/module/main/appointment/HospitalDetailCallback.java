/*
 * Finishes a hospital detail load: the base class handles the view state, and this class binds the
 * data on success or loads it again on retry.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import com.dramerix.vaccine.patient.entity.Hospital;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

/**
 * Binds the loaded hospital; a retry loads it again.
 */
class HospitalDetailCallback extends ViewStateCallback<Hospital> {

    final HospitalDetailActivity activity;

    HospitalDetailCallback(HospitalDetailActivity activity, BaseActivity baseActivity, int mode) {
        super(baseActivity, mode);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Hospital hospital) {
        // The base handling runs first; a null hospital leaves the screen unbound.
        super.onSuccess(hospital);
        if (hospital != null) {
            activity.bindHospital(hospital);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Loads again with 0 after the base class's own retry handling.
        activity.loadHospital(0);
    }
}
