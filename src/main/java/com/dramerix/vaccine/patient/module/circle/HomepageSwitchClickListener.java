/*
 * Reloads the list for the checked tab with load type 1: topics when the topic tab is checked,
 * replies otherwise.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class HomepageSwitchClickListener implements View.OnClickListener {

    final PersonalHomepageNewActivity homepage;

    HomepageSwitchClickListener(PersonalHomepageNewActivity homepage) {

        this.homepage = homepage;
    }

    @Override
    public void onClick(View v) {

        if (homepage.topicTab.isChecked())
            homepage.loadTopics(1);
        else
            homepage.loadReplies(1);
    }
}
