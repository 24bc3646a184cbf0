/*
 * Loads the bookable dates for AppointDateActivity. A non-empty date list is drawn into the
 * calendar, and if the activity then holds marked dates, the first is selected and its schedule is
 * loaded. An empty list switches to the empty state. A retry reruns loadDates.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import com.dramerix.vaccine.patient.entity.ScheduleDateResponse;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class AppointDateScheduleCallback extends ViewStateCallback<ScheduleDateResponse> {

    final AppointDateActivity activity;

    @Override
    public void onSuccess(ScheduleDateResponse response) {
        super.onSuccess(response);
        // A null response changes nothing on screen.
        if (response != null) {
            if (response.content != null && response.content.size() > 0) {
                activity.showCalendar(response.content);
                // markedDates is checked only after showCalendar has run. If it is null or empty,
                // no date is preselected and no schedule is requested.
                if (activity.markedDates != null && activity.markedDates.size() > 0) {
                    activity.selectedDate = activity.markedDates.get(0);
                    // Passes load type 0 for this automatic first load, where DateSelectListener
                    // passes 1 for a date the user taps.
                    activity.loadSchedule(activity.selectedDate, 0);
                }
            } else {
                // An empty date list shows the empty state instead of an empty
                // calendar.
                setEmptyVisible(true);
            }
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadDates();
    }

    AppointDateScheduleCallback(AppointDateActivity appointdateactivity, BaseActivity baseactivity) {
        super(baseactivity);
        activity = appointdateactivity;
    }
}
