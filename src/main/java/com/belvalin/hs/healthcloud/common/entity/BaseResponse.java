/*
 * Models one server reply as a numeric code, a message, an untyped payload and a time-difference
 * string. Code 0 means success, and codes 12 and 13 both count as an expired token.
 */
package com.belvalin.hs.healthcloud.common.entity;

public class BaseResponse {

    public int code;
    public String msg;
    public Object data;
    public String time_diff;

    //    10(未登录)、12(token过期)、13(token不存在)
    public static final int CODE_TOKEN_EMPTY = 10;
    public static final int CODE_TOKEN_EXPIRED = 12;
    public static final int CODE_TOKEN_NOT_EXIST = 13;

    public static final int CODE_WRONG_TIME = 16;

    /**
     * Static, so one value is shared by every instance.
     */
    public static String sTimeDiff;

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isTokenExpired() {
        return code == CODE_TOKEN_EXPIRED || code == CODE_TOKEN_NOT_EXIST;
    }

}
