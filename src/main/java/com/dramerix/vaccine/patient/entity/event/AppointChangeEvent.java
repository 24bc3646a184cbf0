/*
 * Event describing an appointment outcome: a success flag and, optionally, the reservation id it
 * concerns.
 */
package com.dramerix.vaccine.patient.entity.event;

public class AppointChangeEvent {
    public boolean isSuccess;
    public String reservation_id;
    /**
     * Leaves reservation_id null; use the two-argument form when an id is known.
     */
    public AppointChangeEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public AppointChangeEvent(boolean isSuccess, String reservation_id) {
        this.isSuccess = isSuccess;
        this.reservation_id = reservation_id;
    }
}
