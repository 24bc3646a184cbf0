/*
 * Handles the downloaded splash image: on success it shows the bitmap and fades out
 * revealContentView, leaving the rest of the splash to SplashAnimationListener; on failure it goes
 * straight home and drops the image stored under imageUrl.
 */
package com.dramerix.vaccine.patient.module.main;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.media.MediaScanner;
import com.belvalin.hs.healthcloud.common.support.BitmapSaver;

class SplashImageCallback extends ToastResponseCallback<Bitmap> {

    final SplashActivity activity;
    final ImageView imageView;
    final String imageUrl;

    SplashImageCallback(SplashActivity activity, ImageView imageView, String imageUrl) {
        this.activity = activity;
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        super.onSuccess(bitmap);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
        // android.R.anim.fade_out is an alpha animation, which is what lets this cast hold.
        AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        animation.setAnimationListener(new SplashAnimationListener(this));
        activity.revealContentView.startAnimation(animation);
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        activity.skipToHome();
        // imageUrl serves as the key for both the BitmapSaver delete and the MediaScanner removal.
        BitmapSaver.delete(imageUrl);
        new MediaScanner(activity).remove(imageUrl);
    }
}
