package com.dramerix.vaccine.patient.module.main.message;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

/**
 * Pull-down refresh asks the activity to reload the first page with mode 1.
 */
class DynamicLoadMoreListener implements PullToRefreshView.OnHeaderRefreshListener {
    final DynamicMessageActivity activity;

    DynamicLoadMoreListener(DynamicMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadData(1);
    }
}
