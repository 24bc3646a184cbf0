/*
 * Holds two reservation numbers and a time as text, plus a message, a numeric result code and a
 * count.
 */
package com.dramerix.vaccine.patient.entity;

public class ReservationSignup {

    public String reservationNumMe;
    public String reservationNumFirst;
    public String reservationTime;

    public String msg;
    public int resultCode;
    public int count;


}
