/*
 * A pull-up footer refresh on the appointments list requests load type 2, which
 * MyAppointListCallback finishes by closing the footer indicator.
 */
package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

class MyAppointRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final MyAppointActivity activity;

    MyAppointRefreshListener(MyAppointActivity myAppointActivity) {
        this.activity = myAppointActivity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        this.activity.loadAppointments(2);
    }
}
