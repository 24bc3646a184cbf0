/*
 * Topic id plus its favorite state, shaped like ArticleFavorChangeEvent but for topics.
 */
package com.dramerix.vaccine.patient.entity.event;

public class TopicFavorChangeEvent {
    public String id;
    public boolean isFavor;
    public TopicFavorChangeEvent(String id, boolean isFavor) {
        this.id = id;
        this.isFavor = isFavor;
    }
}
