/*
 * Header-refresh listener for MessageActivity. Despite its name it reloads rather than appending,
 * and MessageListCallback later ends the header indicator for any mode other than 2.
 */
package com.dramerix.vaccine.patient.module.main.message;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

/**
 * Pull-down refresh calls loadData with mode 1 (first page again).
 */
class MessageLoadMoreListener implements PullToRefreshView.OnHeaderRefreshListener {
    final MessageActivity activity;

    MessageLoadMoreListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.loadData(1);
    }
}
