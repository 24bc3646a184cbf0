/*
 * Finishes a reply deletion in TopicDetailActivity. A loading dialog covers the request, and on
 * success the reply is marked deleted and the reply list is redrawn.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.Reply;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import java.util.List;

class DeleteReplyCallback extends ToastResponseCallback<String>
{

    DeleteReplyCallback(TopicDetailActivity topicdetailactivity, Reply reply1)
    {
        activity = topicdetailactivity;
        reply = reply1;
    }

    public void onFinish()
    {
        super.onFinish();
        DensityUtil.hideLoading(activity);
        if (succeeded)
        {
            // Status 2 puts the reply out of reach of the long-press menu, which
            // ReplyLongClickListener shows only for status 1.
            reply.status = 2;
            List list = activity.replyList.getList();
            // The adapter is created on the first redraw. The boolean passed along is whether
            // userCommentStatus is 1.
            if (activity.replyAdapter == null)
            {
                activity.replyAdapter = new ReplyAdapter(activity, list, activity.topicDetail.userCommentStatus == 1);
                activity.recyclerView.setAdapter(activity.replyAdapter);
                return;
            } else
            {
                activity.replyAdapter.setReplies(list, activity.topicDetail.userCommentStatus == 1);
                return;
            }
        } else
        {
            return;
        }
    }

    public void onStart()
    {
        super.onStart();
        DensityUtil.showLoading(activity, "\u5220\u9664\u4E2D...");
    }

    final TopicDetailActivity activity;
    final Reply reply;
}
