/*
 * Footer-refresh listener for SystemMessageActivity. Despite its name it fetches the next page,
 * passing each pull-up from the PullToRefreshView to the activity's loadData.
 */
package com.dramerix.vaccine.patient.module.main.message;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

/**
 * Pull-up load-more calls loadData with mode 2 (next page).
 */
class SystemRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final SystemMessageActivity activity;

    SystemRefreshListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.loadData(2);
    }
}
