/*
 * Updates the bottom controls each time the pager settles on a page. The matching indicator dot is
 * highlighted, and the last page swaps skip and next for done. Only onPageSelected acts; scroll
 * callbacks are ignored.
 */
package com.belvalin.hs.healthcloud.common.view.tutorial;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvalin.hs.healthcloud.common.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TutorialActivity2 activity;

    PageChangeListener(TutorialActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // empty
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {
        // empty
    }

    @Override
    public void onPageSelected(int pos) {
        activity.highlightIndicator(pos);
        if (pos == activity.config.getCount() - 1) { // last
            // In bottom style 2 the whole bar is hidden and the spring is driven to 1, which
            // ScrollProgressListener maps to a done-button offset of 0, so the button slides up
            // into place.
            if (activity.bottomStyle == 2) {
                activity.findViewById(R.id.bottom_container).setVisibility(View.GONE);
                activity.tracker.setEndValue(1.0);
            } else {
                // Skip becomes INVISIBLE so it keeps its layout space, while next is removed with
                // GONE.
                activity.skipButton.setVisibility(View.INVISIBLE);
                activity.nextButton.setVisibility(View.GONE);
            }
            activity.doneButton.setVisibility(View.VISIBLE);
        } else if (pos < activity.config.getCount() - 1) {
            if (activity.bottomStyle == 2) {
                activity.findViewById(R.id.bottom_container).setVisibility(View.VISIBLE);
                // Driving the spring back to 0 moves the done button down by its own height, out
                // of view.
                activity.tracker.setEndValue(0.0);
            } else {
                // Skip is restored only when the activity was configured to show it.
                if (activity.skipVisible)
                    activity.skipButton.setVisibility(View.VISIBLE);

                activity.nextButton.setVisibility(View.VISIBLE);
            }
            activity.doneButton.setVisibility(View.GONE);
        }
    }
}
