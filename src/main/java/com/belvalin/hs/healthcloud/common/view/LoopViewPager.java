package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * Banner pager that turns to the next page on its own while auto scroll is on.
 */
class LoopViewPager extends ViewPager {
    private static final long INTERVAL = 4000;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1, true);
            postDelayed(this, INTERVAL);
        }
    };

    LoopViewPager(Context context) {
        super(context);
    }

    void startAutoScroll() {
        removeCallbacks(nextPage);
        postDelayed(nextPage, INTERVAL);
    }

    void stopAutoScroll() {
        removeCallbacks(nextPage);
    }
}
