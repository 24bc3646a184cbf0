/*
 * Opens TopicDetailActivity for a tapped row on PersonalHomepageActivity, reaching the activity
 * through the UserHomeCallback that installed this listener. The checked tab decides which list
 * the position indexes. Topics open by topic id with is_from_circle false, while replies open
 * their topic at the reply's floor.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.Reply;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class PersonalTopicClickListener implements BaseRecyclerView.OnItemClickListener {
    final UserHomeCallback callback;

    PersonalTopicClickListener(UserHomeCallback callback){
        this.callback = callback;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        if (callback.activity.topicTab.isChecked()) {
            callback.activity.startActivityBypassFlags(new Intent(callback.activity, TopicDetailActivity.class)
                    .putExtra("topic_id", callback.activity.topics.get(position).id)
                    .putExtra("is_from_circle", false), true);
        } else {
            Reply item = callback.activity.replies.get(position);
            callback.activity.startActivityBypassFlags(new Intent(callback.activity, TopicDetailActivity.class)
                    .putExtra("topic_id", item.topicId)
                    .putExtra("floor", item.floor), true);
        }
    }
}
