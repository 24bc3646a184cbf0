/*
 * Event carrying one integer ban status, whose values are not interpreted here.
 */
package com.dramerix.vaccine.patient.entity.event;

public class IsBanEvent {
    public int banStatus;

    public IsBanEvent(int banStatus) {
        this.banStatus = banStatus;
    }
}
