/*
 * Runs on every back stack change in the assistant activity. With no entries the home menu is
 * showing, so the indicator and home button are hidden; otherwise a pager is open and both are
 * shown. The hidden indicator keeps its space, while the hidden button does not.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.support.v4.app.FragmentManager;
import android.view.View;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    final AssistantHomeActivity activity;

    BackStackListener(AssistantHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // 当前在根目录
            activity.indicator.setVisibility(View.INVISIBLE);
            activity.homeButton.setVisibility(View.GONE);
        } else {
            activity.indicator.setVisibility(View.VISIBLE);
            activity.homeButton.setVisibility(View.VISIBLE);
        }
    }
}
