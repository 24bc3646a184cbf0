package com.belvalin.hs.healthcloud.common.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class BitmapTarget extends com.bumptech.glide.g.b.g_2<Bitmap> {

  final ImageLoader owner;
  final ToastResponseCallback callback;

  BitmapTarget(ImageLoader owner, ToastResponseCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void a(Bitmap resource, com.bumptech.glide.g.a.c_2<? super Bitmap> glideAnimation) {
    // Delivers the bitmap, then always ends with onFinish; the error path does the same after
    // onError.
    callback.onSuccess(resource);
    callback.onFinish();
  }

  @Override
  public void a(Exception e, Drawable errorDrawable) {
    super.a(e, errorDrawable);
    callback.onError(e);
    callback.onFinish();
  }

  @Override
  public void d() {
    super.d();
    // onStart is sent when Glide begins the load.
    callback.onStart();
  }
}
