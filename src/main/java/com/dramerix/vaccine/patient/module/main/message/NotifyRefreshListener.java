/*
 * Footer-refresh listener for NotifyMessageActivity. When the request it starts finishes,
 * NoticeListCallback ends the footer indicator and re-enables load-more only while the more flag
 * is true.
 */
package com.dramerix.vaccine.patient.module.main.message;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

/**
 * Pull-up load-more for notices calls loadData with mode 2 (next page).
 */
class NotifyRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final NotifyMessageActivity activity;

    NotifyRefreshListener(NotifyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        activity.loadData(2);
    }
}
