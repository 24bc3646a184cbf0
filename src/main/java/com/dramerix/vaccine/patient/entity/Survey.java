/*
 * One survey question with its id and exactly two option texts.
 */
package com.dramerix.vaccine.patient.entity;

public class Survey {

    public String id;
    public String question;
    public String option1;
    public String option2;


}
