/*
 * Data holder for one follow entry that pairs a follower's profile with a baby's profile; every
 * field, flags included, is a string.
 */
package com.dramerix.vaccine.patient.entity;

public class Attention {

    public String fans_gender;
    public String fans_nickname;
    public String baby_birthday;
    public String baby_gender;
    public String baby_name;
    public String attentStatus;
    public String baby_age;
    public String is_attention;
    public String baby_uid;
    public String otherId;
    public String fans_avatar;
}
