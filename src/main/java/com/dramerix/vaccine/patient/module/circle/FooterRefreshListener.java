/*
 * Registered as the pull-down header refresh listener; each pull reloads the circle home data
 * through loadHome with load mode 1.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

class FooterRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {

    final MyCircleFragment fragment;

    FooterRefreshListener(MyCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        fragment.loadHome(1);
    }

}
