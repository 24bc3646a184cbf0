/*
 * Turns a date string into a date4j DateTime through SimpleDateFormat, keeping the same instant in
 * the device's default time zone.
 */
package com.dramerix.vaccine.patient.module.main.appointment.caldroid;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;

public class CaldroidHelper {

    /** Parses a date in the given format; null when it does not parse. */
    public static DateTime toCalendarDate(String date, String format) {
        try {
            // Parsing is lenient, so "2020-13-01" with "yyyy-MM-dd" gives 2021-01-01 instead of
            // null.
            Date d = new SimpleDateFormat(format).parse(date);
            return DateTime.forInstant(d.getTime(), TimeZone.getDefault());
        } catch (Exception e) {
            return null;
        }
    }
}
