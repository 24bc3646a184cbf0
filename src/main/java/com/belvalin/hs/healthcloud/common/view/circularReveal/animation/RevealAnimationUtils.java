package com.belvalin.hs.healthcloud.common.view.circularReveal.animation;

import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Makes circular reveal animators.
 */
public class RevealAnimationUtils {

    /** Reveals view in a circle around (centerX, centerY) growing from startRadius to endRadius. */
    public static RevealAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new RevealAnimator(ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius));
    }
}
