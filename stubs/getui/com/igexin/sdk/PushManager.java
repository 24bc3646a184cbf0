/* Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: only the members the app calls. */
package com.igexin.sdk;

import android.content.Context;

/**
 * Keeps the push state the app sets: whether push is on.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();
    public boolean on;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        on = true;
    }

    /**
     * Always true, storing nothing; the SDK sends the binding to its service.
     */
    public boolean bindAlias(Context context, String alias) {
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        return true;
    }

    public void turnOnPush(Context context) {
        on = true;
    }

    public void turnOffPush(Context context) {
        on = false;
    }
}
