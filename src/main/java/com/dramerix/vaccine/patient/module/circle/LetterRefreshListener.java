package com.dramerix.vaccine.patient.module.circle;

import android.os.Handler;

import com.belvalin.hs.healthcloud.common.view.PullDownLoadMoreView;

/**
 * Pull-to-refresh handler that loads the older page of the thread, if there is one, and ends the
 * refresh after one second.
 */
class LetterRefreshListener implements PullDownLoadMoreView.HeaderRefreshListener {

    final LetterActivity activity;

    LetterRefreshListener(LetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullDownLoadMoreView pullDownLoadMoreView) {
        if (activity.letterResponse.more) activity.loadLetters(2);
        // The delay is 1000 ms; the Handler uses the calling thread's looper.
        new Handler().postDelayed(new StopRefreshTask(this), 1000L);
    }
}
