/*
 * Runs on the main-looper handler to hand the albums scanned by a LoadAlbumsThread to that
 * thread's AlbumListener.
 */
package com.belvalin.hs.healthcloud.common.async;

import java.util.List;

class DeliverAlbumsTask implements Runnable {

  final LoadAlbumsThread thread;
  final List list;

  DeliverAlbumsTask(LoadAlbumsThread thread, List list) {
    this.thread = thread;
    this.list = list;
  }

  @Override
  public void run() {
    thread.listener.onAlbums(list);
  }
}
