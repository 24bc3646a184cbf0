/*
 * Profile summary of a user: name, avatar, follow counts, integer flags for ban, admin and follow
 * status, and a baby age string.
 */
package com.dramerix.vaccine.patient.entity;

public class UserHome {

    public String nickName;
    public String avatar;
    public int attentCount;
    public int fansCount;
    public String uid;
    public int banStatus;
    public int isAdmin;
    public int isAttent;
    public int attentStatus;
    public String babyAge;
}
