/*
 * Holds what pull-to-zoom layouts share: a listener told about zoom progress and its end, and a
 * parallax flag, both set through setters and kept for subclasses.
 */
package com.dramerix.vaccine.patient.view.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A layout whose header background grows while the content is pulled down at its top.
 */
public abstract class PullToZoomBase extends LinearLayout {

    protected OnPullZoomListener onPullZoomListener;
    protected boolean parallax = true;

    public interface OnPullZoomListener {
        /**
         * PullToZoomScrollViewEx passes the pull as a negative number, e.g. -50 for a header 50 px
         * taller.
         */
        void onPullZooming(int newScrollValue);

        void onPullZoomEnd();
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        onPullZoomListener = listener;
    }

    public void setParallax(boolean parallax) {
        this.parallax = parallax;
    }
}
