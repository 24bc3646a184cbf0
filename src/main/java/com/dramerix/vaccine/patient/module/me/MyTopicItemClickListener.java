/*
 * Handles taps on the user's topic list. It records the tapped topic and its index on the
 * fragment, then opens the topic detail with that topic's id.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.TopicItem;
import com.dramerix.vaccine.patient.module.circle.TopicDetailActivity;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class MyTopicItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final MyTopicFragment fragment;

    MyTopicItemClickListener(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Both fields are written before the detail opens because MyTopicFragment uses them to
        // restore the topic on a later non-delete change event. The position indexes response's
        // list directly, so it must match the adapter's rows.
        fragment.clickedItem = (TopicItem) fragment.response.getList().get(position);
        fragment.position = position;
        if (fragment.clickedItem != null) {
            fragment.startActivity(new Intent(fragment.activity, TopicDetailActivity.class).putExtra("topic_id", fragment.clickedItem.id));
        }
    }
}
