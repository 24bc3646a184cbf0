package com.belvalin.hs.healthcloud.common.view;

import android.support.v4.view.ViewPager;

/**
 * Moves the banner's dot to the selected page and tells the page-select listener.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ViewPagerWithIndicator owner;

    PageChangeListener(ViewPagerWithIndicator owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.indicator.setCurrentPosition(position % owner.pageCount);
        if (owner.pageSelectListener != null) {
            owner.pageSelectListener.onPageSelected(position % owner.pageCount);
        }
    }
}
