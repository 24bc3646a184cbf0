/*
 * Closes the tutorial when the done button is clicked, using the activity's finish-and-fade exit
 * path.
 */
package com.belvalin.hs.healthcloud.common.view.tutorial;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final TutorialActivity2 activity;

    DoneClickListener(TutorialActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitTutorial();
    }
}
