/*
 * Login-state event; WebViewActivity's handler reloads its page and never reads the flag.
 */
package com.dramerix.vaccine.patient.entity.event;

public class AccountChangeEvent {
    public boolean isLogin;
    public AccountChangeEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
