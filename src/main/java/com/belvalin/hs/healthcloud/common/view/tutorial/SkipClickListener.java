/*
 * Ends the tutorial early when skip is clicked, through the same exit path as the done button.
 */
package com.belvalin.hs.healthcloud.common.view.tutorial;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final TutorialActivity2 activity;

    SkipClickListener(TutorialActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitTutorial();
    }
}
