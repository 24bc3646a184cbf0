/*
 * Data holder for one ban record with the user's avatar, nickname and baby age; every field is a
 * string.
 */
package com.dramerix.vaccine.patient.entity;

public class BanToPostDetail {

    public String avatar;
    public String banStatus;
    public String reason;
    public String statusText;
    public String id;
    public String nickName;
    public String babyAge;
    public String msgTime;
}
