/*
 * Event carrying an id and a count string, both set by its only constructor.
 */
package com.dramerix.vaccine.patient.entity.event;

public class TopicZanChangeEvent {
    public String id;
    public String zanCount;

    public TopicZanChangeEvent(String id, String count) {
        this.id = id;
        this.zanCount = count;
    }
}
