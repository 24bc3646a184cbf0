/*
 * Payload-free event; only its type tells subscribers what happened.
 */
package com.dramerix.vaccine.patient.entity.event;

public class TopicPublishEvent {
    public TopicPublishEvent() {
    }
}
