/*
 * Reacts to a date tapped in AppointDateActivity's calendar. It records a statistics page, stores
 * the date as selectedDate and loads that date's schedule.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.view.View;

import com.dramerix.vaccine.patient.module.main.appointment.caldroid.CaldroidDateSelectListener;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class DateSelectListener extends CaldroidDateSelectListener {

    final AppointDateActivity activity;

    @Override
    public void onDateSelected(String date, View view) {
        StatisticsHelper.reportPage(activity, "YcOrderFlowOrderTimeDate");
        activity.selectedDate = date;
        // Load type 1 marks a date the user tapped, while AppointDateScheduleCallback passes 0 for
        // the date it preselects automatically.
        activity.loadSchedule(date, 1);
    }

    DateSelectListener(AppointDateActivity appointdateactivity) {
        activity = appointdateactivity;
    }
}
