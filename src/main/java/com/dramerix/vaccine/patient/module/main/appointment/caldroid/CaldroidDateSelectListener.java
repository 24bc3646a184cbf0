/*
 * Callback that CaldroidFragment calls with a tapped marked day's date string and that day's cell
 * view.
 */
package com.dramerix.vaccine.patient.module.main.appointment.caldroid;

import android.view.View;

/**
 * Told when a marked day of the calendar is tapped; the date comes as "yyyy-MM-dd".
 */
public abstract class CaldroidDateSelectListener {
    public abstract void onDateSelected(String date, View view);
}
