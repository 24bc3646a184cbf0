package com.belvalin.hs.healthcloud.common.support;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download started in a web page goes to the system (browser or download app).
 */
class WebDownloadListener implements DownloadListener {

  final Context context;

  WebDownloadListener(Context context) {
    this.context = context;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      LogUtils.error("download: " + e);
    }
  }
}
