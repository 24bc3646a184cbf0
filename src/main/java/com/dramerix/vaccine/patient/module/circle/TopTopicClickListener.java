/*
 * Opens TopicDetailActivity for a tapped pinned topic, sending its id as "topic_id" and
 * "is_from_circle" as true.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.entity.CircleList;
import com.belvalin.hs.healthcloud.common.view.FitHeightListView;

import java.util.List;

class TopTopicClickListener implements FitHeightListView.OnItemClickListener {

    final CircleListActivity activity;
    /**
     * Rows are looked up by position in this list as it was at construction, so it must line up
     * with the rows shown; a position past its end throws.
     */
    final List<CircleList.TopTopics> topTopics;

    TopTopicClickListener(CircleListActivity activity, List<CircleList.TopTopics> topTopics) {
        this.activity = activity;
        this.topTopics = topTopics;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        activity.startActivityBypassFlags(new Intent(activity, TopicDetailActivity.class)
                .putExtra("topic_id", topTopics.get(position).id).putExtra("is_from_circle", true), true);
    }
}
