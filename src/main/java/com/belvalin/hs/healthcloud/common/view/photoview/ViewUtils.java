package com.belvalin.hs.healthcloud.common.view.photoview;

import android.view.View;

public class ViewUtils {

    /**
     * Runs the runnable on the view after a delay of about one frame (16 ms).
     */
    public static void postFrame(View view, Runnable runnable) {
        // The delay is a fixed 16 ms, not synced to the display's refresh.
        view.postDelayed(runnable, 16);
    }
}
