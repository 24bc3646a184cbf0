/*
 * Data holder for the current appointment. info holds one appointment with an int status,
 * alongside an int history flag and a reservation count.
 */
package com.dramerix.vaccine.patient.entity;

public class MyLivingAppoint {

    public InfoEntity info;
    /**
     * 是否有历史预约记录
     */
    public int has_history;
    public int reservation_count;

    public static class InfoEntity {
        public String  id;
        public String  hospital_address;
        public String  hospital_name;
        public String  reservation_time;
        public String  reservation_date;
        public String  reservation_week;
        public String  child_id;
        public String  child_name;
        public int status;
    }
}
