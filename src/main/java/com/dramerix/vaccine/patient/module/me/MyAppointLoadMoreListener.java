/*
 * A pull-down header refresh on the appointments list reloads with load type 1, which
 * MyAppointListCallback finishes by closing the header.
 */
package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

class MyAppointLoadMoreListener implements PullToRefreshView.OnHeaderRefreshListener {
    final MyAppointActivity activity;

    MyAppointLoadMoreListener(MyAppointActivity myAppointActivity) {
        this.activity = myAppointActivity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        this.activity.loadAppointments(1);
    }
}
