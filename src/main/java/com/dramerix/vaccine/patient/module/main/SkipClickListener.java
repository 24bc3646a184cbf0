/*
 * Click handler for the splash skip button; it reaches the SplashActivity through the animation
 * listener and calls skipToHome at once.
 */
package com.dramerix.vaccine.patient.module.main;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final SplashAnimationListener animationListener;

    SkipClickListener(SplashAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void onClick(View v) {
        animationListener.splashAd.activity.skipToHome();
    }
}
