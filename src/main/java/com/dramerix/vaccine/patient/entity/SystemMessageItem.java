/*
 * One message entry with content, owner uid, numeric type, time text and a jump URL.
 */
package com.dramerix.vaccine.patient.entity;

public class SystemMessageItem {
    public String content;
    public String uid;
    public int msgtype;
    public String msgtime;
    public String jump_url;
}
