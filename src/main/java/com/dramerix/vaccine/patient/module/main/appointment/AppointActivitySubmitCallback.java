/*
 * Handles the response to an appointment submitted from AppointActivity. A loading indicator is
 * shown while the request runs. On success it opens AppointVerifyCodeActivity with the submitted
 * appointment attached and waits for that screen's result.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.content.Intent;

import com.dramerix.vaccine.patient.entity.SubmitAppoint;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class AppointActivitySubmitCallback extends ToastResponseCallback<Object> {

    final AppointActivity activity;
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
        // The SubmitAppoint given to the constructor is forwarded under "extra_submit_appoint".
        // Starting the activity for a result with request code 10002 lets AppointActivity receive
        // what the verify-code screen returns.
        Intent intent = new Intent(activity, AppointVerifyCodeActivity.class);
        intent.putExtra("extra_submit_appoint", appoint);
        activity.startActivityForResult(intent, 10002);
    }

    AppointActivitySubmitCallback(AppointActivity appointActivity, SubmitAppoint submitappoint) {
        activity = appointActivity;
        appoint = submitappoint;
    }
}
