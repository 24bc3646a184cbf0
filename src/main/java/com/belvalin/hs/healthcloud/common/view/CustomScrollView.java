/*
 * Extends ScrollView so that mostly horizontal drags are left to its children while vertical ones
 * scroll. onInterceptTouchEvent sums absolute movement on each axis from the last down event.
 * onMeasure records the latest measured height in a public field.
 */
package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private float totalDx;
    private float totalDy;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart on every down event, so each gesture is judged on its own
                // movement only.
                totalDx = 0.0F;
                totalDy = 0.0F;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Moves of (5, 2) and then (4, 3) give totals of 9 and 5, so the gesture counts as
                // horizontal and is not intercepted.
                totalDx += Math.abs(x - lastX);
                totalDy += Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // Mostly horizontal drags are left to the children
                if (totalDx > totalDy) {
                    // Returns without calling super, so ScrollView does not start dragging on this
                    // move.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private float lastX;
    private float lastY;
    /**
     * Updated after every measure pass; it reads 0 before the first pass.
     */
    public int measuredHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
    }

}
