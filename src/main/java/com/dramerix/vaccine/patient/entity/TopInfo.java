/*
 * Holds a status, hospital id, closing time and message, all as strings.
 */
package com.dramerix.vaccine.patient.entity;

public class TopInfo {
    public String status;
    public String hospitalId;
    public String closeTime;
    public String msg;
}
