/*
 * Turns a footer pull into AppointMessageActivity.loadData(2), which sends the last response's
 * more_params to fetch the next page.
 */
package com.dramerix.vaccine.patient.module.main.message;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

class AppointFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final AppointMessageActivity activity;

    AppointFooterRefreshListener(AppointMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.loadData(2);
    }
}
