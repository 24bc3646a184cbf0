/*
 * Wraps one BaseResponse, stored as given, so receivers can read its code and message.
 */
package com.belvalin.hs.healthcloud.common.entity.event;

import com.belvalin.hs.healthcloud.common.entity.BaseResponse;

public class TokenExpiredEvent {

    public BaseResponse response;

    public TokenExpiredEvent(BaseResponse response) {
        this.response = response;
    }

}
