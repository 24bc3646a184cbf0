/*
 * Serializable set of appointment fields: a date and time range, hospital id, code, period and
 * reservation id.
 */
package com.dramerix.vaccine.patient.entity;

import java.io.Serializable;

public class SubmitAppoint implements Serializable {
    public int timeRange;
    public String date;
    public String hospital_id;
    public String code;
    public int period;
    public String reservation_id;
}
