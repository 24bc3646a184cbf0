/*
 * Runs the splash reveal. A circular reveal of revealContentView grows from the round image's
 * centre, starting at half its width and ending at the splash view's height, over 800 ms.
 * Meanwhile revealStartImage fades from alpha 255 to 0 over 700 ms after a 300 ms delay. When the
 * reveal ends or is cancelled, CircularRevealListener calls routeNext.
 */
package com.dramerix.vaccine.patient.module.main;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.belvalin.hs.healthcloud.common.view.circularReveal.animation.RevealAnimationUtils;
import com.belvalin.hs.healthcloud.common.view.circularReveal.animation.RevealAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Description: 启动图揭幕
 */

class SplashRevealRunnable implements Runnable {

    final SplashActivity activity;

    SplashRevealRunnable(SplashActivity act) {
        this.activity = act;
    }

    @Override public void run() {
        // The content view is made visible first so the reveal has something to show.
        activity.revealContentView.setVisibility(View.VISIBLE);
        // The centre comes from the image's layout bounds, so it relies on the views already being
        // laid out when this runs.
        int centerX = (activity.roundImage.getLeft() + activity.roundImage.getRight()) / 2;
        int centerY = (activity.roundImage.getTop() + activity.roundImage.getBottom()) / 2;
        // Integer division happens before the float conversion: a 101-pixel image gives a start
        // radius of 50, not 50.5.
        float startRadius = activity.roundImage.getWidth() / 2;
        float endRadius = activity.splashView.getHeight();
        RevealAnimator circularReveal =
                RevealAnimationUtils.createCircularReveal(activity.revealContentView, centerX, centerY, startRadius, endRadius);
        circularReveal.setInterpolator(new AccelerateInterpolator());
        circularReveal.setDuration(800);
        circularReveal.start();
        circularReveal.addListener(new CircularRevealListener(SplashRevealRunnable.this));

        ObjectAnimator alphaAnimator = ObjectAnimator.ofInt(activity.revealStartImage, "alpha", new int[] { 255, 0 });
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.setDuration(700);
        // With the delay, the fade ends at 1000 ms, 200 ms after the 800 ms reveal.
        alphaAnimator.setStartDelay(300);
        alphaAnimator.start();
    }
}
