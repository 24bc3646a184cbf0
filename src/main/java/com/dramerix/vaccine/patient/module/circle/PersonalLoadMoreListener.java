/*
 * On a footer pull on PersonalHomepageActivity, loads the next page (type 2) of whichever list the
 * tabs show: topics when the topic tab is checked, replies otherwise.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

class PersonalLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final PersonalHomepageActivity activity;

    PersonalLoadMoreListener(PersonalHomepageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (activity.topicTab.isChecked()) {
            activity.loadTopics(2);
        } else {
            activity.loadReplies(2);
        }
    }
}
