package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

/**
 * Loads more content when the list is pulled up.
 */
class TopicLoadMoreListener
        implements com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView.OnLoadMoreListener
{

    TopicLoadMoreListener(TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    public void onLoadMore(PullToRefreshView pulltorefreshview)
    {
        // While later floors are still pending, more replies are loaded; otherwise the topic
        // detail is loaded again.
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
