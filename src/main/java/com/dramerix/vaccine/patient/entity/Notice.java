/*
 * Plain data holder for a notice: an id, two time strings and a list of vaccine entries, each with
 * its own name, dose, period, type and URL.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;

public class Notice {
    public String id;
    public String msgtime;
    public String vaccineTime;
    public List<VaccinesEntity> vaccines;

    public static class VaccinesEntity {
        public String id;
        public String vaccineName;
        public String dose;
        public int period;
        public int type;
        public String url;
    }
}
