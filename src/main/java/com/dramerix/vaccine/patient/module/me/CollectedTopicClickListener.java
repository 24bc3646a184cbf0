/*
 * Opens TopicDetailActivity for a tapped collected topic, passing its id as the topic_id extra.
 * The item and position are kept on the fragment so that a re-favor event can restore the topic
 * where it was.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;

import com.dramerix.vaccine.patient.module.circle.TopicDetailActivity;

class CollectedTopicClickListener implements TopicAdapter.TopicItemClickListener {
    final MyCollectTopicFragment fragment;

    CollectedTopicClickListener(MyCollectTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (fragment.response != null && fragment.response.getList().size() > 0) {
            fragment.clickedItem = fragment.response.getList().get(position);
            fragment.clickedPosition = position;
            // clickedItem and clickedPosition are stored even for a null entry, but navigation
            // happens only for a real item.
            if (fragment.clickedItem != null) {
                fragment.startActivity(new Intent(fragment.activity, TopicDetailActivity.class).putExtra("topic_id", fragment.clickedItem.id));
            }
        }
    }
}
