/*
 * Plain holder of two strings, noticeMsg and noticeUrl, with no logic.
 */
package com.dramerix.vaccine.patient.entity;

public class ReservationChangeTips {
    public String noticeMsg;
    public String noticeUrl;
}
