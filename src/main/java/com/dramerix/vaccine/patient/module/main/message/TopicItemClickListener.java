/*
 * Opens the topic detail screen for a tapped topic row, with the topic's id as "topic_id" and
 * false as "is_from_circle".
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.TopicItem;
import com.dramerix.vaccine.patient.module.circle.TopicDetailActivity;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class TopicItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final DynamicMessageActivity activity;

    TopicItemClickListener(DynamicMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The position indexes the activity's response list, the same list TopicMessageAdapter was
        // built from, so the tapped row and the topic read here match.
        activity.startActivityBypassFlags(new Intent(activity, TopicDetailActivity.class)
                .putExtra("topic_id", ((TopicItem) activity.response.getList().get(position)).id)
                .putExtra("is_from_circle", false), true);
    }
}
