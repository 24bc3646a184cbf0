/*
 * Marker event without fields; subscribers react to its type alone.
 */
package com.dramerix.vaccine.patient.entity.event;

public class VoteClearEvent {
    public VoteClearEvent() {
    }
}
