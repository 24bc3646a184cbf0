/*
 * Handles the response to a cancel request issued from AppointDetailActivity. Loading is shown and
 * hidden around the request. On success the activity's sendSmsText view is disabled and recoloured
 * with R.color.ic3.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import android.support.v4.content.ContextCompat;

class AppointCancelCallback extends ToastResponseCallback<Object> {

    final AppointDetailActivity activity;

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
        // Only onSuccess touches sendSmsText, so a failed request leaves the view's enabled state
        // and colour as they were.
        activity.sendSmsText.setEnabled(false);
        activity.sendSmsText.setTextColor(ContextCompat.getColor(activity, R.color.ic3));
    }

    AppointCancelCallback(AppointDetailActivity appointdetailactivity) {
        activity = appointdetailactivity;
    }
}
