/*
 * A footer refresh listener for the topic detail list that forwards each pull-up to
 * TopicDetailActivity.loadReplies.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

/**
 * Pull-up loads the next page of replies (action 2).
 */
class TopicRefreshListener
        implements com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView.OnFooterRefreshListener
{

    TopicRefreshListener(TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    public void onFooterRefresh(PullToRefreshView pulltorefreshview)
    {
        // Other callers pass 0 after a sent reply and 1 on a pull-down while late floors exist.
        activity.loadReplies(2);
    }

    final TopicDetailActivity activity;
}
