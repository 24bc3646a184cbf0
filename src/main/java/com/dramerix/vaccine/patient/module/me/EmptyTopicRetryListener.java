/*
 * Retry handler for the empty topic view. A click reloads the topic list from the start with load
 * type 0.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class EmptyTopicRetryListener implements View.OnClickListener {
    final MyTopicFragment fragment;

    EmptyTopicRetryListener(MyTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadTopics(0);
    }
}
