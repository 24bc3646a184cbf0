/*
 * Holds only a reservation id, read back after a schedule submission.
 */
package com.dramerix.vaccine.patient.entity;

public class SubmitScheduleResult {

    public String reservation_id;
}
