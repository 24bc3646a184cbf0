/*
 * Forwards the end or the cancellation of the splash reveal animation to the splash activity's
 * routeNext, so the app moves on however the animation stops; start and repeat do nothing.
 */
package com.dramerix.vaccine.patient.module.main;

import com.belvalin.hs.healthcloud.common.view.circularReveal.animation.RevealAnimator;

class CircularRevealListener implements RevealAnimator.AnimatorListener {

    final SplashRevealRunnable runnable;

    CircularRevealListener(SplashRevealRunnable sr) {
        this.runnable = sr;
    }

    @Override public void onAnimationStart() {
    }

    @Override public void onAnimationEnd() {
        runnable.activity.routeNext();
    }

    /**
     * A cancelled reveal routes onward too, so the splash step is still left.
     */
    @Override public void onAnimationCancel() {
        runnable.activity.routeNext();
    }

    @Override public void onAnimationRepeat() {
    }
}
