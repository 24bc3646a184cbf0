/*
 * Animation listener that clears the stored container's animation once it ends and ignores start
 * and repeat events.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class ClearAnimationOnEnd implements Animation.AnimationListener {
  final ViewGroup container;

  ClearAnimationOnEnd(ViewGroup container) {
    this.container = container;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Removes the finished animation from the container.
    container.clearAnimation();
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
