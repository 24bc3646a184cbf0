/*
 * Posted to delayHandler by SplashAnimationListener; when it fires it calls skipToHome, but only
 * while the activity is not already finishing.
 */
package com.dramerix.vaccine.patient.module.main;

class SplashTimeoutTask implements Runnable {

    final SplashAnimationListener animationListener;

    SplashTimeoutTask(SplashAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        if (!animationListener.splashAd.activity.isFinishing()) {
            animationListener.splashAd.activity.skipToHome();
        }
    }
}
