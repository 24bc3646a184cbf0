/*
 * Empty signal event; subscribers act on its arrival alone.
 */
package com.dramerix.vaccine.patient.entity.event;

public class MessageChangeEvent {
    public MessageChangeEvent() {
    }
}
