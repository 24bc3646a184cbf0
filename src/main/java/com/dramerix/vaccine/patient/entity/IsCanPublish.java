/*
 * Holds a publish check's int status and its info message.
 */
package com.dramerix.vaccine.patient.entity;

public class IsCanPublish {

    public int    status;
    public String info;
}
