/*
 * Event pairing a CircleItem with a joined flag, so one object reports both the item and its new
 * membership state.
 */
package com.dramerix.vaccine.patient.entity.event;

import com.dramerix.vaccine.patient.entity.CircleItem;

public class MyCircleChangeEvent {
    public boolean isJoined;
    public CircleItem mCircleItem;

    public MyCircleChangeEvent(boolean isJoined, CircleItem mCircleItem) {
        this.isJoined = isJoined;
        this.mCircleItem = mCircleItem;
    }
}
