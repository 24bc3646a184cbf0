/*
 * Handles the result of sending a reply. A loading dialog covers the request. On success the
 * replies may reload, the header count goes up by one and the reply dialog closes.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.ReplyResponse;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class ReplyCallback extends ToastResponseCallback<ReplyResponse>
{

    ReplyCallback(ReplySendClickListener replysendclicklistener)
    {
        owner = replysendclicklistener;
    }

    public void onFinish()
    {
        super.onFinish();
        DensityUtil.hideLoading(owner.activity);
    }

    public void onStart()
    {
        super.onStart();
        DensityUtil.showLoading(owner.activity, "\u63D0\u4EA4\u4E2D...");
    }

    public void onSuccess(ReplyResponse replyresponse)
    {
        super.onSuccess(replyresponse);
        // Reloads only in the all-replies view or when the current user wrote the topic.
        // targetFloor carries the new reply's floor into that load.
        if (!owner.activity.sortDesc || AccountManager.getInstance().getCurrentUser().uid.equals(owner.activity.topicDetail.uid))
        {
            owner.activity.targetFloor = replyresponse.floor;
            owner.activity.loadReplies(0);
        }
        if (owner.activity.topicHeader != null && owner.activity.topicDetail != null)
            try
            {
                // Counts from topicDetail.commentCount, so a count of 12 shows 13. The stored
                // count itself is not changed.
                int i = Integer.parseInt(owner.activity.topicDetail.commentCount) + 1;
                owner.activity.topicHeader.replyCountView.setText((new StringBuilder()).append("").append(i).toString());
            }
            // a count that is not a number is left unchanged
            catch (Exception e) { }
        // Runs only on success, so the dialog stays open after a failure.
        owner.dialog.dismiss();
    }

    final ReplySendClickListener owner;
}
