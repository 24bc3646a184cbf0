/*
 * Wraps one arbitrary payload object, stored exactly as given when constructed.
 */
package com.belvalin.hs.healthcloud.common.entity.event;

public class TokenEmptyEvent {

    public Object data;

    public TokenEmptyEvent(Object data) {
        this.data = data;
    }

}
