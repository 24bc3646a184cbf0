/*
 * Turns a pull-up footer refresh on MyCircleFragment into a topic load with type 2, the type that
 * makes TopicListCallback complete the footer rather than the header refresh.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

class CircleLoadMoreListener implements PullToRefreshView.OnFooterRefreshListener {
    final MyCircleFragment fragment;

    CircleLoadMoreListener(MyCircleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        fragment.loadTopics(2);
    }
}
