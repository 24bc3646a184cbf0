/*
 * When a tab is tapped, reloads the list of the tab now checked, topics or replies, with load type
 * 1.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class PersonalTabClickListener implements View.OnClickListener {
    final PersonalHomepageActivity activity;

    PersonalTabClickListener(PersonalHomepageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.topicTab.isChecked()) {
            activity.loadTopics(1);
        } else {
            activity.loadReplies(1);
        }
    }
}
