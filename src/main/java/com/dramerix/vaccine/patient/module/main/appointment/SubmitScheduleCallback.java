/*
 * Finishes a first booking from AppointVerifyCodeActivity. On success it posts
 * AppointChangeEvent(true, id) using the reservation id from the response. It then opens
 * AppointDetailActivity for that id with the result flag set, sets RESULT_OK and finishes.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.app.Activity;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import com.dramerix.vaccine.patient.entity.SubmitScheduleResult;
import com.dramerix.vaccine.patient.entity.event.AppointChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class SubmitScheduleCallback extends ToastResponseCallback<SubmitScheduleResult> {

    final AppointVerifyCodeActivity activity;

    @Override
    public void onFinish() {
        super.onFinish();
        // Both loading calls are skipped while the activity is finishing, as it is after onSuccess
        // has called finish().
        if (!activity.isFinishing())
            DensityUtil.hideLoading(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!activity.isFinishing())
            DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(SubmitScheduleResult response) {
        super.onSuccess(response);
        EventBus.getDefault().post(new AppointChangeEvent(true, response.reservation_id));
        Intent intent = new Intent(activity, AppointDetailActivity.class);
        intent.putExtra("reservationId", response.reservation_id);
        intent.putExtra("result", true);
        activity.startActivity(intent);
        // setResult comes before finish so the result is delivered. Only a caller that started
        // this screen for a result, such as AppointActivitySubmitCallback, receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    SubmitScheduleCallback(AppointVerifyCodeActivity appointverifycodeactivity) {
        activity = appointverifycodeactivity;
    }
}
