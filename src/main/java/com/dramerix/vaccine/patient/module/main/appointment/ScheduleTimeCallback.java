/*
 * Shows a date's time schedule in AppointDateActivity. On success the schedule card is made
 * visible and the response is passed to showSchedule.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.view.View;

import com.dramerix.vaccine.patient.entity.ScheduleTimeResponse;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class ScheduleTimeCallback extends ToastResponseCallback<ScheduleTimeResponse> {

    final AppointDateActivity activity;
    /**
     * Controls the loading indicator. With 1 it is shown at start and hidden at finish, while any
     * other value, such as 0, loads without it.
     */
    final int loadType;

    @Override
    public void onStart() {
        super.onStart();
        if (loadType == 1) {
            DensityUtil.showLoading(activity);
        }
    }

    @Override
    public void onSuccess(ScheduleTimeResponse response) {
        super.onSuccess(response);
        activity.scheduleCard.setVisibility(View.VISIBLE);
        activity.showSchedule(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loadType == 1) {
            DensityUtil.hideLoading(activity);
        }
    }

    ScheduleTimeCallback(AppointDateActivity appointdateactivity, int i) {
        activity = appointdateactivity;
        loadType = i;
    }
}
