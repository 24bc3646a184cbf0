/* Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: only the members the app calls. */
package com.igexin.sdk;

import android.content.Context;

/**
 * Keeps the push state the app sets: whether push is started and on, and the bound alias.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();
    public boolean initialized;
    public boolean on;
    public String alias;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        initialized = true;
        on = true;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (alias != null && alias.equals(this.alias)) this.alias = null;
        return true;
    }

    public void turnOnPush(Context context) {
        on = true;
    }

    public void turnOffPush(Context context) {
        on = false;
    }
}
