/*
 * Runs on the main-looper handler to pass the LoadPhotosThread list, placeholder entry included,
 * to its PhotoListener.
 */
package com.belvalin.hs.healthcloud.common.async;

import java.util.List;

class DeliverPhotosTask implements Runnable {

  final LoadPhotosThread thread;
  final List list;

  DeliverPhotosTask(LoadPhotosThread thread, List list) {
    this.thread = thread;
    this.list = list;
  }

  @Override
  public void run() {
    thread.listener.onPhotos(list);
  }
}
