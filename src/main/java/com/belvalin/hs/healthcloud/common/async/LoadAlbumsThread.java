/*
 * Background thread that queries albums while holding the shared PhotoLoader lock, then posts the
 * list to the main-looper handler for the listener.
 */
package com.belvalin.hs.healthcloud.common.async;

import com.belvalin.hs.healthcloud.common.entity.AlbumModel;

import java.util.List;

class LoadAlbumsThread extends Thread {

  final PhotoLoader loader;
  final PhotoLoader.AlbumListener listener;

  LoadAlbumsThread(PhotoLoader loader, PhotoLoader.AlbumListener listener) {
    this.loader = loader;
    this.listener = listener;
  }

  @Override
  public void run() {
    // Posting inside the lock means no other loader thread starts its scan until this delivery is
    // queued.
    synchronized (PhotoLoader.LOCK) {
      List<AlbumModel> list = loader.scanner.queryAlbums();
      loader.handler.post(new DeliverAlbumsTask(this, list));
    }
  }
}
