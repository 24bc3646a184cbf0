/*
 * Ties every screen to the app-wide list and the EventBus for exactly its onCreate to onDestroy
 * span. Token-expiry events reach every registered screen, and signInAgain uses the list's last
 * entry to let only one of them react.
 */
package com.dramerix.vaccine.patient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvalin.hs.healthcloud.common.entity.event.TokenEmptyEvent;
import com.belvalin.hs.healthcloud.common.entity.event.TokenExpiredEvent;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.event.AccountChangeEvent;
import com.dramerix.vaccine.patient.module.me.LoginActivity;
import com.dramerix.vaccine.patient.module.me.PwdLoginActivity;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: every screen is on the EventBus while it lives, and is listed in
 * BaseApp so exitApp can close it. When the session is expired or missing, the screen in front (the
 * last one opened) signs out and opens the login screen, unless it is part of the login flow.
 */
public class BaseActivity extends com.belvalin.hs.healthcloud.common.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listed before the base onCreate runs, so the screen is already the last entry while its
        // base class initialises.
        BaseApp.getInstance().activities.add(this);
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate, and unregistering first in onDestroy, keeps events
        // away from a screen outside that span.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        BaseApp.getInstance().activities.remove(this);
        super.onDestroy();
    }

    /**
     * Does nothing here; a screen overrides it to react to account changes.
     */
    public void onEvent(AccountChangeEvent event) {
    }

    public void onEvent(TokenExpiredEvent event) {
        signInAgain();
    }

    public void onEvent(TokenEmptyEvent event) {
        signInAgain();
    }

    private void signInAgain() {
        // All registered screens receive the same event, so only the last one listed passes this
        // check.
        List<Activity> open = BaseApp.getInstance().activities;
        // Replies that fail after the sign-out find no account, so one expiry opens one login screen.
        if (open.get(open.size() - 1) != this || !requiresLogin() || !AccountManager.getInstance().isLoggedIn()) return;
        AccountManager.getInstance().logout(null);
        // Opens PwdLoginActivity when "key_has_setpwd" is true; a missing key counts as false and
        // opens LoginActivity.
        startActivity(new Intent(this, PrefsUtil.getBoolean(this, "key_has_setpwd", false) ? PwdLoginActivity.class : LoginActivity.class));
    }

    /**
     * Login-flow screens return false.
     */
    protected boolean requiresLogin() {
        return true;
    }
}
