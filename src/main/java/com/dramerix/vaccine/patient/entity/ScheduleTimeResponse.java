/*
 * Serializable holder of two time slot lists, one named am and one named pm, plus a tips string.
 */
package com.dramerix.vaccine.patient.entity;

import java.io.Serializable;
import java.util.List;

public class ScheduleTimeResponse implements Serializable {

    public List<ScheduleTime> am;
    public List<ScheduleTime> pm;
    public String tips;

    /**
     * Also Serializable because the outer lists hold these slots; without it, serializing a
     * response with any slot would throw NotSerializableException.
     */
    public static class ScheduleTime implements Serializable{
        public int status;
        public int timeRange;
        public int is_work;
        public String timeShow;
        public String timeShowOut;
    }
}
