/*
 * Drives one vote-result bar: on each animation frame, it sets the progress bar to the animator's
 * current integer, which climbs from 0 to the item's percentage.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.widget.ProgressBar;

import com.nineoldandroids.animation.ValueAnimator;

class VoteProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final VoteResultView owner;
    final ProgressBar progressBar;

    VoteProgressListener(VoteResultView owner, ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast depends on the animator being built with ofInt, as VoteResultView builds it.
        int percentage = (Integer) animation.getAnimatedValue();
        progressBar.setProgress(percentage);
    }
}
