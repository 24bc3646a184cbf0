package com.dramerix.vaccine.patient.module.main.message;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

/**
 * Pull-down refresh for notices calls loadData with mode 1 (first page again).
 */
class NotifyLoadMoreListener implements PullToRefreshView.OnHeaderRefreshListener {
    final NotifyMessageActivity activity;

    NotifyLoadMoreListener(NotifyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadData(1);
    }
}
