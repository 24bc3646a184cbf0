/*
 * Marker event with no payload; its type alone signals the change.
 */
package com.dramerix.vaccine.patient.entity.event;

public class ReservationSignUpEvent {
    public ReservationSignUpEvent() {
    }
}
