/*
 * Data holder for a baby profile; every field, birthday included, is a string.
 */
package com.dramerix.vaccine.patient.entity;

public class BabyInfo {
    public String id;
    public String parentid;
    public String gender;
    public String babyName;
    public String photo;
    public String birthday;
}
