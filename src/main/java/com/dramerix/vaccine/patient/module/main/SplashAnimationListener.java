/*
 * Continues the splash once the fade-out on revealContentView ends: it hides that view, shows a
 * skip button when the ad allows it, and posts SplashTimeoutTask so the activity goes home after
 * the ad's duration.
 */
package com.dramerix.vaccine.patient.module.main;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;

class SplashAnimationListener implements Animation.AnimationListener {

    final SplashImageCallback splashAd;

    SplashAnimationListener(SplashImageCallback splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        splashAd.activity.revealContentView.setVisibility(View.GONE);

        Button btn = null;
        if (splashAd.activity.advertisement.skip == 1) {

            btn = (Button) splashAd.activity.findViewById(R.id.btnAd);
            // In immersive mode the button's top margin grows by the status bar height so it is
            // not drawn beneath the status bar.
            if (ScreenUtils.isImmersive(splashAd.activity)) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) btn.getLayoutParams();
                lp.topMargin += ScreenUtils.getStatusBarHeight();
            }

            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new SkipClickListener(this));
        }

        // postDelayed takes milliseconds, so a durations of 3500 waits 3.5 s, while 0 or less
        // falls back to 2000.
        long delayTime = splashAd.activity.advertisement.durations > 0 ? splashAd.activity.advertisement.durations : 2000;
        splashAd.activity.delayHandler.postDelayed(new SplashTimeoutTask(this), delayTime);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
