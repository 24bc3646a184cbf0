/*
 * Runs on the main-looper handler to pass the photos LoadDirPhotosThread found in one folder to
 * its PhotoListener.
 */
package com.belvalin.hs.healthcloud.common.async;

import java.util.List;

class DeliverDirPhotosTask implements Runnable {

  final LoadDirPhotosThread thread;
  final List list;

  DeliverDirPhotosTask(LoadDirPhotosThread thread, List list) {
    this.thread = thread;
    this.list = list;
  }

  @Override
  public void run() {
    thread.listener.onPhotos(list);
  }
}
