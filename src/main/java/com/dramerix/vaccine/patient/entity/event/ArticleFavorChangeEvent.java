/*
 * Article id plus its new favorite state; FavorToggleCallback posts it after a successful toggle.
 */
package com.dramerix.vaccine.patient.entity.event;

public class ArticleFavorChangeEvent {
    public String id;
    public boolean isFavor;
    public ArticleFavorChangeEvent(String id, boolean isFavor) {
        this.id = id;
        this.isFavor = isFavor;
    }
}
