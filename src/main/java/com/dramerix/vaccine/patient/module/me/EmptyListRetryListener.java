/*
 * Retry handler for the empty view of collected articles; a tap restarts loading with the initial
 * action code 0.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class EmptyListRetryListener implements View.OnClickListener {
    final MyCollectArticleFragment fragment;

    EmptyListRetryListener(MyCollectArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadArticles(0);
    }
}
