/*
 * Holds a list of dates, each with an is_work flag, and a more flag kept beside the list.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;

public class ScheduleDateResponse {
    public List<ScheduleDate> content;

    public static class ScheduleDate {
        public String date;
        public int is_work;
    }

    public boolean more;

}
