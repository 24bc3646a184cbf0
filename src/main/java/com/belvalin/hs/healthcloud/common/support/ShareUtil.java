/*
 * Shares a web page to one of four platforms by filling ShareSDK's parameters from a Share entity
 * and attaching a fresh listener. ShareSDK reports back through ShareCallback, which hands each
 * outcome to a runnable posted on the main looper; the runnables get the callback itself to reach
 * its listener. The public methods differ only in platform name.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.entity.Share;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares a web page through ShareSDK; the result is toasted and passed to the listener on the main
 * thread.
 */
public class ShareUtil {

  /**
   * ShareSDK's listener: posts the result runnables to the main thread.
   */
  static class ShareCallback implements PlatformActionListener {
    /**
     * The caller's callback, read by the result runnables through this object.
     */
    final ToastResponseCallback listener;
    final Handler handler = new Handler(Looper.getMainLooper());

    ShareCallback(ToastResponseCallback listener) {
      this.listener = listener;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
      handler.post(new ShareSuccessRunnable(this, platform));
    }

    @Override
    public void onError(Platform platform, int action, Throwable error) {
      // The action code and error are passed on so the runnable can report them.
      handler.post(new ShareErrorRunnable(this, platform, action, error));
    }

    @Override
    public void onCancel(Platform platform, int action) {
      handler.post(new ShareCancelRunnable(this, platform, action));
    }
  }

  static boolean isWeiboInstalled(Context context) {
    // The context is not used; the answer comes from ShareSDK's Weibo platform alone.
    return ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid();
  }

  private static void share(String platformName, Share share, ToastResponseCallback<String> callback) {
    Platform.ShareParams params = new Platform.ShareParams();
    // Every share is sent as a web page; the same link fills both url and titleUrl, and the
    // thumbnail is given both as a remote URL and a local path.
    params.setShareType(Platform.SHARE_WEBPAGE);
    params.setTitle(share.title);
    params.setText(share.brief);
    params.setUrl(share.shareUrl);
    params.setTitleUrl(share.shareUrl);
    params.setImageUrl(share.thumb);
    params.setImagePath(share.thumb_local_path);
    Platform platform = ShareSDK.getPlatform(platformName);
    // A new listener is set on each call, so results go to the latest caller.
    platform.setPlatformActionListener(new ShareCallback(callback));
    platform.share(params);
  }

  public static void shareToWechat(Share share, ToastResponseCallback<String> callback) {
    share(Wechat.NAME, share, callback);
  }

  public static void shareToMoments(Share share, ToastResponseCallback<String> callback) {
    share(WechatMoments.NAME, share, callback);
  }

  public static void shareToQQ(Share share, ToastResponseCallback<String> callback) {
    share(QQ.NAME, share, callback);
  }

  public static void shareToWeibo(Share share, ToastResponseCallback<String> callback) {
    share(SinaWeibo.NAME, share, callback);
  }
}
