/*
 * Sends a reply from the reply dialog. It builds a ReplyPost from the current user, the input text
 * and the topic, then hands the request to BbsApi with a ReplyCallback that closes the dialog on
 * success.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.Reply;
import com.dramerix.vaccine.patient.entity.ReplyPost;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class ReplySendClickListener
        implements android.view.View.OnClickListener
{

    ReplySendClickListener(TopicDetailActivity topicdetailactivity, EditText edittext, Reply reply1, Dialog dialog1)
    {
        activity = topicdetailactivity;
        input = edittext;
        reply = reply1;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        StatisticsHelper.reportPage(activity, "YcReplySendButton");
        ReplyPost post = new ReplyPost();
        post.uid = AccountManager.getInstance().getCurrentUser().uid;
        post.content = input.getText().toString();
        post.topicId = activity.topicId;
        // With a reply given, the post refers to that comment. Without one, it replies to the
        // topic itself.
        if (reply != null)
            post.referCommentId = reply.commentId;
        // Empty text sends nothing, though the statistics event above has already been reported.
        if (!TextUtils.isEmpty(post.content))
            BbsApi.getInstance().publishReply(post, new ReplyCallback(this)).bindTo(activity);
    }

    final Dialog dialog;
    final TopicDetailActivity activity;
    final EditText input;
    final Reply reply;
}
