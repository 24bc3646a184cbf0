/*
 * Handles taps on topic rows in CircleListActivity. It reports the tapped position as a statistics
 * event, then opens TopicDetailActivity for the topic at that same position in the activity's
 * topicResponse list.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.TopicItem;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

import java.util.HashMap;
import java.util.Map;

class TopicItemClickListener implements BaseRecyclerView.OnItemClickListener {

    final CircleListActivity activity;

    TopicItemClickListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Map map = new HashMap<>();
        map.put("position", String.valueOf(position));
        StatisticsHelper.reportEvent(activity, "YcCircleHomeTopicArea", map);
        // The item is read from the shared topicResponse at click time, so it reflects the latest
        // merge. Position 3 is sent as "3" and opens the fourth topic.
        activity.startActivityBypassFlags(new Intent(activity, TopicDetailActivity.class)
                .putExtra("topic_id", ((TopicItem) activity.topicResponse.getList().get(position)).id).putExtra("is_from_circle", true), true);
    }
}
