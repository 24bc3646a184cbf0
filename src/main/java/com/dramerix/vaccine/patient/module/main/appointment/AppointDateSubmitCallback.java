/*
 * Handles the response to an appointment submitted from AppointDateActivity. Loading shows while
 * the request runs. On success it opens AppointVerifyCodeActivity carrying the submitted
 * appointment under "extra_submit_appoint".
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.content.Intent;

import com.dramerix.vaccine.patient.entity.SubmitAppoint;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class AppointDateSubmitCallback extends ToastResponseCallback<Object> {

    final AppointDateActivity activity;
    final SubmitAppoint appoint;

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        Intent intent = new Intent(activity, AppointVerifyCodeActivity.class);
        intent.putExtra("extra_submit_appoint", appoint);
        // Unlike AppointActivitySubmitCallback, this uses plain startActivity, so no result comes
        // back from the verify-code screen to AppointDateActivity.
        activity.startActivity(intent);
    }

    AppointDateSubmitCallback(AppointDateActivity appointdateactivity, SubmitAppoint submitappoint) {
        activity = appointdateactivity;
        appoint = submitappoint;
    }
}
