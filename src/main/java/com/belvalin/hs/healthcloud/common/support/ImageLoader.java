/*
 * Wraps Glide for the app. It shows remote images in ImageViews with a size-based default
 * placeholder and a fade-in, loads bitmaps into a ToastResponseCallback through BitmapTarget,
 * decodes local files and clears the disk cache through ClearCacheTask. Remote requests use the
 * stored context and are skipped when that context is an Activity that is finishing or destroyed.
 * The shorter display overloads all delegate to the five-argument version, with 0 meaning the
 * default image and no listener.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 使用Glide图片加载
 */
public class ImageLoader {

  public enum ImageSize {
    LARGE,
    MEDIUM,
    SMALL,
    CUSTOM
  }

  /**
   * Package-visible so ClearCacheTask can reach Glide with the same context.
   */
  Context context;

  public ImageLoader(Context context) {
    this.context = context;
  }

  /**
   * Non-activity contexts never count as gone. isDestroyed only exists from API 17, so older
   * devices rely on isFinishing alone.
   */
  private boolean isActivityGone() {//判断当前activity是否是可用的Activity
    if (context instanceof Activity) {
      //当Activity被销毁之后，不应该再继续设置与Activity相关的元素或者数据。
      boolean isdestory = false;
      //api17后添加
      if (Build.VERSION.SDK_INT >= 17) {
        isdestory = ((Activity) context).isDestroyed();//得到activity是否处于销毁状态
      }
      return isdestory ? true : ((Activity) context).isFinishing();//得到activity是否调用了.finish()
    } else {
      return false;
    }
  }

  // local
  public Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
    Bitmap bitmap = null;
    try {
      FileInputStream fis = new FileInputStream(new File(path));
      // Decodes through Glide's stream decoder within maxWidth and maxHeight; a missing file
      // returns null.
      bitmap = new StreamBitmapDecoder(context).decode(fis, maxWidth, maxHeight).get();
    } catch (final FileNotFoundException e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  // //////////////////////////////////////////////////////////////////
  // remote/GLIDE
  // //////////////////////////////////////////////////////////////////
  public Target<GlideDrawable> display(ImageView imageView,
                        String url,
                        ImageSize imageSize,
                        int defaultImageRes,
                        RequestListener<String, GlideDrawable> listener) {
    // Returns null without loading when the activity is gone, so callers of this overload must
    // handle a null target.
    if (isActivityGone()) {
      return null;
    }
    Target<GlideDrawable> target = null;
    // A resource of 0 means the default for the size. LARGE, MEDIUM and SMALL each pick their own
    // drawable, while CUSTOM keeps the value passed in, even 0.
    switch (imageSize) {
      case LARGE:{
        if (defaultImageRes == 0) {
          defaultImageRes = R.drawable.ic_default_large;
        }
      }break;
      case MEDIUM:{
        if (defaultImageRes == 0) {
          defaultImageRes = R.drawable.ic_default_normal;
        }
      }break;
      case SMALL:{
        if (defaultImageRes == 0) {
          defaultImageRes = R.drawable.ic_default_small;
        }
      }break;
    }
    //动画
    Animation animation = new AlphaAnimation(0.3f, 1.0f);
    // Fades from 30% to full opacity over 300 ms, easing in and out.
    animation.setDuration(300);
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    //上下文,加载url,监听器,动画,缓存,占位图,异常图,加载进View
    target = Glide.with(context).load(HttpClient.resolveUrl(url)).listener(listener).animate(animation)
        .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defaultImageRes).error(defaultImageRes).into(imageView);

    return target;
  }

  public File getCacheDir(){//得到缓存目录
    // Returns Glide's default photo cache directory for this context.
    return Glide.getPhotoCacheDir(context);
  }

  public void clear(ImageView imageView) {
    // Cancels any pending Glide load on the view and releases its resources.
    Glide.clear(imageView);
  }

  public void display(ImageView imageView, String url) {
    // Same as MEDIUM size with the default placeholder and no listener.
    display(imageView, url, ImageSize.MEDIUM, 0, null);
  }
  //重载
  public void display(ImageView imageView, String url, int defaultImageRes) {
    display(imageView, url, ImageSize.MEDIUM, defaultImageRes, null);
  }
  //重载
  public void display(ImageView imageView, String url, ImageSize imageSize) {
    display(imageView, url, imageSize, 0, null);
  }
  //重载
  public void display(ImageView imageView, String url, ImageSize imageSize, int defaultImageRes) {
    display(imageView, url, imageSize, defaultImageRes, null);
  }

  public void clearCache(ToastResponseCallback<String> callback) {
    // Each call starts a new task, and its callbacks run on the main thread.
    new ClearCacheTask(this, callback).execute();
  }

  public void loadBitmap(String url, @NonNull ToastResponseCallback<Bitmap> callback) {
    if (isActivityGone()) {
      return;
    }
    // asBitmap delivers a Bitmap rather than a drawable, and dontAnimate skips transitions. When
    // the activity is gone, the callback gets no call at all.
    Glide.with(context).load(HttpClient.resolveUrl(url)).asBitmap().dontAnimate().into(new BitmapTarget(this, callback));
  }
}
