/*
 * Field-less marker event; receiving its type is the whole signal.
 */
package com.dramerix.vaccine.patient.entity.event;

public class BabyBirthdayChangeEvent {
    public BabyBirthdayChangeEvent() {
    }
}
