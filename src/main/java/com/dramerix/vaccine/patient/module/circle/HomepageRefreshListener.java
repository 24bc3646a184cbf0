package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

/**
 * Pull-to-refresh handler: reloads whichever list tab is checked, passing load type 2.
 */
class HomepageRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final PersonalHomepageNewActivity homepage;

    HomepageRefreshListener(PersonalHomepageNewActivity homepage) {

        this.homepage = homepage;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // Load type 2 is the one the list callbacks end with onHeaderRefreshComplete, so the
        // header spinner stops only on this path.
        if (homepage.topicTab.isChecked())
            homepage.loadTopics(2);
        else
            homepage.loadReplies(2);
    }
}
