/*
 * Click handler that reloads the MyCollectTopicFragment's topics from the start by calling
 * loadTopics with type 0.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class ReloadAppointListener implements View.OnClickListener {
    final MyCollectTopicFragment fragment;

    ReloadAppointListener(MyCollectTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTopics(0);
    }
}
