/*
 * A ViewPager whose swipe paging turns off while locked is true, so pages change only through
 * code.
 */
package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    /**
     * Starts true. While it is true, both touch methods below return false and the pager neither
     * intercepts nor handles touches.
     */
    boolean locked = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return locked ? false : super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return locked ? false : super.onTouchEvent(event);
    }
}
