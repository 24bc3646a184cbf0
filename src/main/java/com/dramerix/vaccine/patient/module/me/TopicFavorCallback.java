/*
 * Callback for a request on one collected topic. It shows loading on start. On success it posts a
 * TopicFavorChangeEvent with the topic id and false, then closes the open swipe menu, and it hides
 * loading when the request finishes.
 */
package com.dramerix.vaccine.patient.module.me;

import de.greenrobot.event.EventBus;
import com.dramerix.vaccine.patient.entity.TopicItem;
import com.dramerix.vaccine.patient.entity.event.TopicFavorChangeEvent;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class TopicFavorCallback extends ToastResponseCallback<String> {
    final TopicItem topic;

    final MyCollectTopicFragment fragment;

    TopicFavorCallback(MyCollectTopicFragment fragment, TopicItem topic) {
        this.fragment = fragment;
        this.topic = topic;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(fragment.activity);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // Every EventBus subscriber registered for TopicFavorChangeEvent receives this post.
        EventBus.getDefault().post(new TopicFavorChangeEvent(topic.id, false));
        fragment.recyclerView.closeMenu();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(fragment.activity);
    }
}
