/*
 * Data-free event whose arrival alone is the notification.
 */
package com.dramerix.vaccine.patient.entity.event;

public class MyAttentionChangeEvent {
    public MyAttentionChangeEvent() {
    }

}
