/*
 * Hands the ThumbnailThread's own photo list, now with thumbnail paths set, to its listener.
 */
package com.belvalin.hs.healthcloud.common.async;

class DeliverThumbnailsTask implements Runnable {

  final ThumbnailThread thread;

  DeliverThumbnailsTask(ThumbnailThread thread) {
    this.thread = thread;
  }

  @Override
  public void run() {
    thread.listener.onPhotos(thread.photos);
  }
}
