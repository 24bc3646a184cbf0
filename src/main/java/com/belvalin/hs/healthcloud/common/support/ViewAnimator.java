/*
 * Loads an animation resource and registers itself as its listener, forwarding start, end and
 * repeat events to optional listener objects. Build it with the constructor, optionally call
 * withLinearInterpolator, then call startOn to run it on a view.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

/**
 * View动画的封装
 */
public class ViewAnimator implements Animation.AnimationListener {

  private StartListener startListener;
  private EndListener endListener;
  private RepeatListener repeatListener;
  private Animation animation;

  public interface StartListener {
    void onStart(Animation animation);
  }

  public interface EndListener {
    void onEnd(Animation animation);
  }

  public interface RepeatListener {
    void onRepeat(Animation animation);
  }

  public ViewAnimator(Context context, int animationId) {
    // loadAnimation inflates a new Animation from the resource id, so each ViewAnimator has its
    // own instance.
    animation = AnimationUtils.loadAnimation(context, animationId);
    animation.setAnimationListener(this);
  }

  /**
   * Returns this for chaining; call it before startOn so the run uses the linear curve.
   */
  public ViewAnimator withLinearInterpolator() {
    animation.setInterpolator(new LinearInterpolator());
    return this;
  }

  public void startOn(View view) {
    view.startAnimation(animation);
  }

  @Override
  public void onAnimationStart(Animation animation) {
    // Each forward is skipped while its listener field is null.
    if (startListener != null)
      startListener.onStart(animation);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (endListener != null)
      endListener.onEnd(animation);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    if (repeatListener != null)
      repeatListener.onRepeat(animation);
  }

}
