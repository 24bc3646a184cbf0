package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

/**
 * Pull-up handler: loads more of whichever list tab is checked, passing load type 2.
 */
class HomepageRefreshListener implements PullToRefreshView.OnFooterRefreshListener {

    final PersonalHomepageNewActivity homepage;

    HomepageRefreshListener(PersonalHomepageNewActivity homepage) {

        this.homepage = homepage;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {

        // Load type 2 is the one the list callbacks end with onFooterRefreshComplete, so the
        // footer spinner stops only on this path.
        if (homepage.topicTab.isChecked())
            homepage.loadTopics(2);
        else
            homepage.loadReplies(2);
    }
}
