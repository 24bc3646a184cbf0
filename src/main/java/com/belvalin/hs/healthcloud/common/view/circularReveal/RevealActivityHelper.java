package com.belvalin.hs.healthcloud.common.view.circularReveal;

import android.view.View;
import android.view.ViewGroup;

import com.belvalin.hs.healthcloud.common.view.circularReveal.animation.RevealAnimationUtils;
import com.belvalin.hs.healthcloud.common.view.circularReveal.animation.RevealAnimator;

import java.io.Serializable;

/**
 * Passed to an activity (extra "REVEAL_ACTIVITY_HELPER") so it opens with a circular reveal from a view.
 */
public class RevealActivityHelper implements Serializable {

    /** Reveals root from the centre of from once laid out; listener may be null. */
    public void startRevealAnimation(final ViewGroup root, final View from, final RevealAnimator.AnimatorListener listener) {
        root.post(new Runnable() {
            @Override
            public void run() {
                int centerX = (from.getLeft() + from.getRight()) / 2;
                int centerY = (from.getTop() + from.getBottom()) / 2;
                RevealAnimator animator = RevealAnimationUtils.createCircularReveal(root, centerX, centerY, 0,
                        (float) Math.hypot(root.getWidth(), root.getHeight()));
                if (listener != null) {
                    animator.addListener(listener);
                }
                animator.start();
            }
        });
    }
}
