/*
 * Finishes a collect or uncollect request. On success it flips the topic's collected flag, posts
 * the new state as a TopicFavorChangeEvent on EventBus and dismisses the share dialog.
 */
package com.dramerix.vaccine.patient.module.circle;

import de.greenrobot.event.EventBus;

import com.dramerix.vaccine.patient.entity.event.TopicFavorChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class CollectTopicCallback extends ToastResponseCallback<String> {
    final CollectTopicClickListener owner;

    CollectTopicCallback(CollectTopicClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // The flag flips only after a success response, so a failed request leaves the local state
        // as it was.
        owner.topic.isCollected = !owner.topic.isCollected;

        EventBus.getDefault().post(new TopicFavorChangeEvent(owner.topic.id, owner.topic.isCollected));

        owner.dlg.dismiss();
    }
}
