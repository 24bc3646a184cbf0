/*
 * Forwards a pull-down on the refresh view to the fragment as a load with mode 1. That mode sends
 * no paging parameters and ends the header refresh when done.
 */
package com.dramerix.vaccine.patient.module.discover;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

class ArticleHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final ArticleListFragment fragment;

    ArticleHeaderRefreshListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        fragment.loadPage(1);
    }
}
