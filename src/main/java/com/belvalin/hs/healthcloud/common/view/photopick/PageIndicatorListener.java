/*
 * Keeps the photo viewer's index label in step with the ViewPager by writing a one-based
 * "current/total" text on each page selection; scroll callbacks do nothing.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

import android.support.v4.view.ViewPager;

/*package-private*/ class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    final PhotoViewActivity activity;

    PageIndicatorListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Without a photo list there is no total to show, so the label is left unchanged.
        if (activity.photos != null) {
            // Position is zero-based: selecting position 0 of 5 photos gives "1/5".
            activity.indexText.setText(String.format("%d/%d", position + 1, activity.photos.size()));
        }
    }
}
