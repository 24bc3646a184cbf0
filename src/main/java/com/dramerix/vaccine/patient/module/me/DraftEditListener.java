/*
 * Opens a tapped draft for editing. It reads the post at the clicked position and starts
 * PublishTopicActivity for request 1001 with the extras "topic_post" and "position".
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;

import com.dramerix.vaccine.patient.entity.TopicPost;
import com.dramerix.vaccine.patient.module.circle.PublishTopicActivity;

class DraftEditListener implements DraftAdapter.OnDraftClickListener{

    final DraftBoxActivity activity;

    DraftEditListener(DraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDraftClick(int position) {
        TopicPost post = activity.topicPosts.get(position);
        // A null entry is ignored, and no screen opens.
        if (post != null) activity.startActivityForResult(new Intent(activity, PublishTopicActivity.class)
                .putExtra("topic_post", post)
                .putExtra("position", position), 1001);
    }
}
