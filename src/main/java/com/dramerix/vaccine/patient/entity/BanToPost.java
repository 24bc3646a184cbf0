/*
 * Data holder pairing a posting ban's expiry with its reason, both stored as strings.
 */
package com.dramerix.vaccine.patient.entity;

public class BanToPost {
    public String expire;
    public String reason;
}
