/*
 * Forwards a pull-up on the refresh view to the fragment as a load with mode 2. That is the only
 * mode that sends the stored paging parameters and ends the footer refresh.
 */
package com.dramerix.vaccine.patient.module.discover;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

class ArticleFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    final ArticleListFragment fragment;

    ArticleFooterRefreshListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        fragment.loadPage(2);
    }
}
