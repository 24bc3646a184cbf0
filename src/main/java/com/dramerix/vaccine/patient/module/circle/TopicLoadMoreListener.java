/*
 * The pull-down handler chooses its load from hasLateFloors.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

/**
 * Loads earlier floors, or the topic again, when the list is pulled down.
 */
class TopicLoadMoreListener
        implements com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView.OnHeaderRefreshListener
{

    TopicLoadMoreListener(TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    public void onHeaderRefresh(PullToRefreshView pulltorefreshview)
    {
        // While hasLateFloors is true, the pull fetches replies with action 1. Otherwise the whole
        // topic detail reloads with action 1.
        if (activity.hasLateFloors())
        {
            activity.loadReplies(1);
            return;
        } else
        {
            activity.loadTopicDetail(1);
            return;
        }
    }

    final TopicDetailActivity activity;
}
