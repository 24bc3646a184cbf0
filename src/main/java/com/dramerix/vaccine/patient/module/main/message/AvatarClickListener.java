/*
 * Opens the poster's personal homepage when a topic row's avatar is tapped. It passes the topic
 * item's uid as the "uid" extra and takes the starting context from the owning
 * TopicMessageAdapter.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.entity.TopicItem;
import com.dramerix.vaccine.patient.module.circle.PersonalHomepageNewActivity;
import com.belvalin.hs.healthcloud.common.BaseActivity;

class AvatarClickListener implements View.OnClickListener {
    final TopicMessageAdapter adapter;
    final TopicItem topicItem;

    AvatarClickListener(TopicMessageAdapter adapter, TopicItem topicItem) {
        this.adapter = adapter;
        this.topicItem = topicItem;
    }

    @Override
    public void onClick(View v) {
        // Only a BaseActivity can call startActivityBypassFlags, so a tap under any other context
        // does nothing.
        if (adapter.context instanceof BaseActivity) {
            ((BaseActivity) adapter.context).startActivityBypassFlags(new Intent(adapter.context, PersonalHomepageNewActivity.class).putExtra("uid", topicItem.uid), true);
        }
    }
}
