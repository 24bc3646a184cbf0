package com.dramerix.vaccine.patient.module.circle;

import android.widget.ProgressBar;

import com.b.a.z;

/**
 * Copies each animated value into the bar.
 */
class VoteProgressListener implements z.b_2 {
    final VoteResultView owner;
    final ProgressBar progressBar;

    VoteProgressListener(VoteResultView owner, ProgressBar progressBar) {
        this.owner = owner;
        this.progressBar = progressBar;
    }

    @Override
    public void a(z animation) {
        // The animated value must be an Integer, since it was built from int bounds.
        int percentage = (Integer) animation.h();
        progressBar.setProgress(percentage);
    }
}
