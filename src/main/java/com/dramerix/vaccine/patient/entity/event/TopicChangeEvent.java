/*
 * Event naming a topic id and whether it was deleted; the constructor takes the id first, unlike
 * the field order.
 */
package com.dramerix.vaccine.patient.entity.event;

public class TopicChangeEvent {
    public boolean isDel;
    public String topicId;

    public TopicChangeEvent(String topicId, boolean isDel) {
        this.isDel = isDel;
        this.topicId = topicId;
    }
}
