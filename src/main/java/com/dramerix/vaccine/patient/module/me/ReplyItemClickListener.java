/*
 * Opens the topic detail for a tapped reply, passing both the reply's topic id and its floor as
 * extras.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.Reply;
import com.dramerix.vaccine.patient.module.circle.TopicDetailActivity;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class ReplyItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final MyReplyFragment fragment;

    ReplyItemClickListener(MyReplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The tapped position indexes the fragment's response list directly, so the adapter must
        // show that same list in the same order.
        Reply reply = (Reply) fragment.response.getList().get(position);
        fragment.startActivity(new Intent(fragment.activity, TopicDetailActivity.class).putExtra("topic_id", reply.topicId).putExtra("floor", reply.floor));
    }
}
