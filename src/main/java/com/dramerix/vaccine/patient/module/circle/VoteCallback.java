/*
 * Handles a vote request from TopicDetailActivity, showing a loading dialog while it runs and then
 * redrawing the vote result.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.TopicDetail;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class VoteCallback extends ToastResponseCallback<TopicDetail>
{

    VoteCallback(TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    public void onFinish()
    {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }

    public void onStart()
    {
        super.onStart();
        DensityUtil.showLoading(activity, "\u6295\u7968\u4E2D...");
    }

    public void onSuccess(TopicDetail topicdetail)
    {
        super.onSuccess(topicdetail);
        // Only voteInfo is copied into the loaded topic, so its other fields stay as shown. If
        // either topic is null, nothing is redrawn.
        if (activity.topicDetail == null || topicdetail == null)
        {
            return;
        } else
        {
            activity.topicDetail.voteInfo = topicdetail.voteInfo;
            activity.showVoteResult();
            return;
        }
    }

    final TopicDetailActivity activity;
}
