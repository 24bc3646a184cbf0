/*
 * Opens TopicDetailActivity for a tapped topic in MyCircleFragment's topic list, after reporting a
 * statistics event that carries the tapped position.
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

class CircleEssenceClickListener implements BaseRecyclerView.OnItemClickListener {
    final MyCircleFragment fragment;

    CircleEssenceClickListener(MyCircleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The position is used as an index into the fragment's current topicResponse list; a null
        // entry is skipped without reporting or navigating.
        TopicItem topicItem = fragment.topicResponse.getList().get(position);

        if (topicItem != null) {
            Map map = new HashMap();
            // The position is sent as a string, so the third row reports "2".
            map.put("position", String.valueOf(position));
            StatisticsHelper.reportEvent(fragment.activity, "YcMyCircleEssence", map);
            fragment.startActivity(new Intent(fragment.activity, TopicDetailActivity.class)
                    .putExtra("topic_id", topicItem.id));
        }
    }
}
