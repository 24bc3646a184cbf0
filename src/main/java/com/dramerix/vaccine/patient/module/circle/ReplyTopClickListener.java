/*
 * Handles a tap on a reply row's toReplyView: it logs a statistics event and asks the topic page
 * to show its reply dialog for that reply.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.dramerix.vaccine.patient.entity.Reply;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class ReplyTopClickListener implements View.OnClickListener {

    final ReplyAdapter adapter;

    final Reply reply;


    ReplyTopClickListener(ReplyAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // Only acts when the adapter lives in a TopicDetailActivity; anywhere else the tap does
        // nothing.
        if (adapter.context instanceof TopicDetailActivity) {
            StatisticsHelper.reportPage(adapter.context, "YcAllTopButton");
            ((TopicDetailActivity) adapter.context).showReplyDialog(reply);
        }
    }

}
