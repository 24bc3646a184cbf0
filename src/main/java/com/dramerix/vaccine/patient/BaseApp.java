/*
 * Holds the single application object for static access, along with the list of live activities
 * that BaseActivity keeps. It starts sharing on launch, and starts push only when the notify
 * preference allows it.
 */
package com.dramerix.vaccine.patient;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import com.belvalin.hs.healthcloud.common.BaseApplication;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.dramerix.vaccine.patient.component.push.PushHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: context accessors, the open activities (for exitApp), share and push start.
 */
public class BaseApp extends BaseApplication {

    /**
     * Set in onCreate, so getInstance and getContext return null before the application is
     * created.
     */
    private static BaseApp instance;
    /**
     * Added to and removed from by BaseActivity in opening order, so the last entry is the newest
     * live screen.
     */
    final List<Activity> activities = new ArrayList<Activity>();

    public static BaseApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Share results are toasted with the SDK's context (Share*Runnable).
        ShareSDK.initSDK(this);
        // A missing "is_open_notify" key counts as true, so push starts by default.
        if (PrefsUtil.getBoolean(this, "is_open_notify", true)) {
            PushHelper.initPush(this);
        }
    }

    /**
     * Finishes every open activity; the process is left to the system.
     */
    public void exitApp() {
        // Walking a copy means screens removing themselves in onDestroy cannot disturb the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
