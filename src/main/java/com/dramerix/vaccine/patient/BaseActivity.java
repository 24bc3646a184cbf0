package com.dramerix.vaccine.patient;

import android.os.Bundle;

import com.dramerix.vaccine.patient.entity.event.AccountChangeEvent;

import de.greenrobot.event.EventBus;

/**
 * Base of the app's screens: every screen is on the EventBus while it lives, and is listed in
 * BaseApp so exitApp can close it.
 */
public class BaseActivity extends com.belvalin.hs.healthcloud.common.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseApp.getInstance().activities.add(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        BaseApp.getInstance().activities.remove(this);
        super.onDestroy();
    }

    public void onEvent(AccountChangeEvent event) {
    }

    /**
     * Login-flow screens return false.
     */
    protected boolean requiresLogin() {
        return true;
    }
}
