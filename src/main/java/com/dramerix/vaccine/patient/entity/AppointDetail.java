/*
 * Serializable data holder for one appointment's details, which lets it travel in Intent extras;
 * field names mix snake_case and camelCase.
 */
package com.dramerix.vaccine.patient.entity;

import java.io.Serializable;

public class AppointDetail implements Serializable{

    public String id;
    public String order_sn;
    public String hospital_Id;
    public String department;
    public int type;
    public int period;
    public String reservation_time;
    public String reservation_date;
    public String reservation_week;
    public String child_id;
    public int status;
    public String create_time;
    public String update_time;
    public String del_flag;
    public String hospital_name;
    public String hospital_address;
    public String child_name;
    public String examine_type;
    public int is_passed;
    public String parent_tel;
    public String periodStr;
    /**
     * Typed as Object, so any JSON value type is accepted here and callers must check the runtime
     * type before use.
     */
    public Object reservation_code;
    public String notice_msg;
    public Object sign_time;
}
