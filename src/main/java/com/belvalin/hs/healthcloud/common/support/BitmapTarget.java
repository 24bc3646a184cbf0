/*
 * Adapts a Glide bitmap load to a ToastResponseCallback, so ImageLoader.loadBitmap can report the
 * start, the decoded bitmap or the failure, and a final finish signal.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BitmapTarget extends SimpleTarget<Bitmap> {

  final ImageLoader owner;
  final ToastResponseCallback callback;

  BitmapTarget(ImageLoader owner, ToastResponseCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
    callback.onSuccess(resource);
    callback.onFinish();
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    // The superclass handler runs first, then the exception is reported and onFinish is still
    // called, so callers get onFinish after either outcome.
    super.onLoadFailed(e, errorDrawable);
    callback.onError(e);
    callback.onFinish();
  }

  @Override
  public void onStart() {
    super.onStart();
    callback.onStart();
  }
}
