/*
 * Opens the reply menu on a long press, but only for replies whose status is 1.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.Reply;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class ReplyLongClickListener
        implements com.belvalin.hs.healthcloud.common.view.BaseRecyclerView.OnItemLongClickListener
{

    ReplyLongClickListener(TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    public boolean onItemLongClick(RecyclerView recyclerview, View view, int i, long l)
    {
        // The adapter position is used directly as the index into replyList.
        Reply reply = (Reply)activity.replyList.getList().get(i);
        if (reply.status == 1)
            activity.showReplyMenu(reply);
        // Returns false, so the long press is not reported as consumed.
        return false;
    }

    final TopicDetailActivity activity;
}
