/*
 * Holds a user id, free-text content and a mobile number for one suggestion.
 */
package com.dramerix.vaccine.patient.entity;

public class SuggestJson {
    public String uid;
    public String content;
    public String mobile;


}
