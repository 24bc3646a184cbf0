/*
 * Response handler for an appointment change request from AppointDetailActivity; the request is
 * wrapped in show and hide loading calls.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import de.greenrobot.event.EventBus;

import com.dramerix.vaccine.patient.helper.HomePageNavigator;
import com.dramerix.vaccine.patient.entity.event.AppointChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

/**
 * After a successful change, posts an AppointChangeEvent(false) on the event bus and takes the
 * floating assistant entry off the screen.
 */
class AppointChangeCallback extends ToastResponseCallback<String> {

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
    public void onSuccess(String response) {
        super.onSuccess(response);
        // The false flag sets this post apart from SubmitScheduleCallback and
        // AppointReservationCallback. Both of those post AppointChangeEvent(true, reservationId)
        // carrying a reservation id.
        EventBus.getDefault().post(new AppointChangeEvent(false));
        HomePageNavigator.dismiss(activity);
    }

    AppointChangeCallback(AppointDetailActivity appointdetailactivity) {
        activity = appointdetailactivity;
    }
}
