/*
 * Reservation check result: an int flag, a message, a tips type, a reservation id and a default
 * Hospital.
 */
package com.dramerix.vaccine.patient.entity;

public class IsCanReservation {

    public Hospital default_hospital;
    public String   msg;
    public int      is_can_reservation;
    public String   reservation_id;
    public int      tips_type;
}
