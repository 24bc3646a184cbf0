/*
 * Handles the vaccine detail response for VaccineDetailActivity through ViewStateCallback: it
 * calls setEmptyVisible(true) for a non-null result, and a retry reloads through
 * loadVaccineDetail(0).
 */
package com.dramerix.vaccine.patient.module.main;

import com.dramerix.vaccine.patient.entity.VaccineDetail;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class VaccineDetailCallback extends ViewStateCallback<VaccineDetail> {

    final VaccineDetailActivity activity;

    VaccineDetailCallback(VaccineDetailActivity activity, BaseActivity context, int state) {
        super(context, state);
        this.activity = activity;
    }

    @Override
    public void onSuccess(VaccineDetail vaccineDetail) {
        super.onSuccess(vaccineDetail);
        // A null result leaves the view state as the base class set it.
        if (vaccineDetail != null) {
            setEmptyVisible(true);
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadVaccineDetail(0);
    }
}
