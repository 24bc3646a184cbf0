package com.dramerix.vaccine.patient.module.main.message;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

/**
 * Pull-up load-more asks the activity for the next page with mode 2.
 */
class DynamicRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final DynamicMessageActivity activity;

    DynamicRefreshListener(DynamicMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.loadData(2);
    }
}
