/*
 * Runnable that LetterRefreshListener posts with a one-second delay to end the header refresh on
 * LetterActivity's pull view.
 */
package com.dramerix.vaccine.patient.module.circle;

class StopRefreshTask implements Runnable {

    final LetterRefreshListener listener;

    StopRefreshTask(LetterRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.pullView.onHeaderRefreshComplete();
    }
}
