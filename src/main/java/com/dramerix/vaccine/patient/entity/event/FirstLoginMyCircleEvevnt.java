/*
 * Marker event with no data; only its class carries meaning.
 */
package com.dramerix.vaccine.patient.entity.event;

public class FirstLoginMyCircleEvevnt {

    public FirstLoginMyCircleEvevnt() {
    }
}
