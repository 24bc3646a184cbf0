/*
 * Data holder for one appointment in the user's list. status is compared against the constants
 * declared below, and PROCESSING (-1) lies outside the 0 to 4 range that the field's own comment
 * lists.
 */
package com.dramerix.vaccine.patient.entity;

public class MyAppoint {

    public String id;
    public String hospital_address;
    public String hospital_name;
    public String reservation_time;
    public String reservation_date;
    public String reservation_week;
    public String child_id;
    public String child_name;
    /**
     * 0 待接种
     * 1 未接种
     * 2 已接种
     * 3 已取消
     * 4 已过期
     */
    public int status;

    /**
     * 正在处理中
     */
    public static final int PROCESSING = -1;
    /**
     * 待接种
     */
    public static final int WAITING    = 0;
    /**
     * 未接种
     */
    public static final int NOVACCINAT = 1;
    /**
     * 已接种
     */
    public static final int VACCINATED = 2;
    /**
     * 已取消
     */
    public static final int CANCELLED  = 3;
    /**
     * 已过期
     */
    public static final int EXPIRE     = 4;
}
