/*
 * Data holder for one appointment message: hospital, order id, time, duty, title, message time and
 * type, all stored as strings.
 */
package com.dramerix.vaccine.patient.entity;

public class MessageAppoint {

    public String id;
    public String hospitalname;
    public String orderid;
    public String time;
    public String duty;

    public String title;
    public String msgtime;
    /**
     * 消息类型
     */
    public String type;
}
