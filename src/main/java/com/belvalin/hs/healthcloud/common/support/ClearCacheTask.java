/*
 * Clears Glide's disk cache on a worker thread, because Glide requires that call off the main
 * thread. It reports onStart before the clear, then success text and onFinish after it, or
 * onComplete if the task is cancelled. A null callback silences every report.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.os.AsyncTask;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.bumptech.glide.Glide;

//清除缓存使用异步
class ClearCacheTask extends AsyncTask<Void, Void, Void> {
  final ImageLoader owner;
  final ToastResponseCallback callback;

  ClearCacheTask(ImageLoader owner, ToastResponseCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  protected Void doInBackground(Void... params) {
    // Reads the owning loader's context, so that loader must hold a usable context.
    Glide.get(owner.context).clearDiskCache();
    return null;
  }

  @Override
  protected void onCancelled() {
    super.onCancelled();
    if (callback != null) {
      callback.onComplete();
    }
  }

  @Override
  protected void onPostExecute(Void aVoid) {
    super.onPostExecute(aVoid);
    if (callback != null) {
      callback.onSuccess("清除缓存成功！");
      callback.onFinish();
    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
    if (callback != null) {
      callback.onStart();
    }
  }
}
