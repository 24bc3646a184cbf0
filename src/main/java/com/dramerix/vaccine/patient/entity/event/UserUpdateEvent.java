/*
 * Empty marker event; its type is the entire message.
 */
package com.dramerix.vaccine.patient.entity.event;

public class UserUpdateEvent {
    public UserUpdateEvent() {
    }
}
