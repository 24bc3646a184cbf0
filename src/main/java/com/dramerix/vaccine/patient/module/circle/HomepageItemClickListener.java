/*
 * Opens TopicDetailActivity for a tapped row on the personal homepage. It reaches the activity
 * through the HomepageUserLoadCallback that installed it.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.Reply;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class HomepageItemClickListener implements BaseRecyclerView.OnItemClickListener {

    final HomepageUserLoadCallback adapterListener;

    HomepageItemClickListener(HomepageUserLoadCallback adapterListener) {

        this.adapterListener = adapterListener;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {

        // The checked tab decides which list the position indexes: topicItems when the topic tab
        // is checked, replies otherwise. Both lists must match what the adapter shows.
        if (adapterListener.activity.topicTab.isChecked()) {
            adapterListener.activity.startActivityBypassFlags(new Intent(adapterListener.activity, TopicDetailActivity.class)
                            .putExtra("topic_id", adapterListener.activity.topicItems.get(position).id)
                            .putExtra("is_from_circle", false)
                    , true);
        } else {
            // A reply opens its topic by topicId and passes its floor as an extra.
            Reply r = adapterListener.activity.replies.get(position);
            adapterListener.activity.startActivityBypassFlags(new Intent(adapterListener.activity, TopicDetailActivity.class)
                            .putExtra("topic_id", r.topicId)
                            .putExtra("floor", r.floor)
                    , true);
        }
    }
}
