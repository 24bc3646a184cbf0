/*
 * Turns a header pull into loadData(1). That mode sends no paging parameters, so the first page is
 * fetched again.
 */
package com.dramerix.vaccine.patient.module.main.message;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

class AppointHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final AppointMessageActivity activity;

    AppointHeaderRefreshListener(AppointMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadData(1);
    }
}
