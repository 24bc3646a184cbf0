/*
 * Advances the activity's pager one page with a smooth scroll when next is clicked; ViewPager
 * clamps an index past the last page.
 */
package com.belvalin.hs.healthcloud.common.view.tutorial;

import android.view.View;

class NextClickListener implements View.OnClickListener {
    final TutorialActivity2 activity;

    NextClickListener(TutorialActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1, true);
    }
}
