/*
 * Completes a reservation from AppointVerifyCodeActivity. On success it posts
 * AppointChangeEvent(true, id) using the reservation id of the activity's own appoint. It then
 * opens AppointDetailActivity for that id with the result flag set and finishes the verify-code
 * screen.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.content.Intent;

import de.greenrobot.event.EventBus;

import com.dramerix.vaccine.patient.entity.ScheduleTimeResponse;
import com.dramerix.vaccine.patient.entity.event.AppointChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class AppointReservationCallback extends ToastResponseCallback<ScheduleTimeResponse> {

    final AppointVerifyCodeActivity activity;

    @Override
    public void onFinish() {
        super.onFinish();
        // hideLoading is skipped once the activity is finishing, which is the case after onSuccess
        // has called finish().
        if (!activity.isFinishing())
            DensityUtil.hideLoading(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(ScheduleTimeResponse response) {
        super.onSuccess(response);
        // The id comes from activity.appoint rather than from the response, unlike
        // SubmitScheduleCallback, which reads it from SubmitScheduleResult.
        EventBus.getDefault().post(new AppointChangeEvent(true, activity.appoint.reservation_id));
        Intent intent = new Intent(activity, AppointDetailActivity.class);
        intent.putExtra("reservationId", activity.appoint.reservation_id);
        intent.putExtra("result", true);
        activity.startActivity(intent);
        activity.finish();
    }

    AppointReservationCallback(AppointVerifyCodeActivity appointverifycodeactivity) {
        activity = appointverifycodeactivity;
    }
}
