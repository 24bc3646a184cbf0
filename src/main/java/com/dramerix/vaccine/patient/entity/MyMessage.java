/*
 * Data holder for one inbox message: its text, an int type and a time string.
 */
package com.dramerix.vaccine.patient.entity;

public class MyMessage {//消息收件箱

    public String message;
    public int    type;
    public String time;
}
