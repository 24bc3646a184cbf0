/*
 * Click handler that removes one topic. It looks up the item at its captured position in the
 * owning fragment's list and passes that item to removeTopic.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

import com.dramerix.vaccine.patient.entity.TopicItem;

class TopicCardClickListener implements View.OnClickListener {
    final int position;

    final TopicDeleteListener owner;

    TopicCardClickListener(TopicDeleteListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is built, so it picks the intended item only
        // while the list keeps that order.
        TopicItem topicItem = owner.fragment.response.getList().get(position);
        owner.fragment.removeTopic(topicItem);
    }
}
