/*
 * Background thread that lists the photos in one folder under the shared PhotoLoader lock and
 * posts them to the main-looper handler.
 */
package com.belvalin.hs.healthcloud.common.async;

import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.util.List;

class LoadDirPhotosThread extends Thread {

  final PhotoLoader loader;
  final PhotoLoader.PhotoListener listener;
  final String dir;

  LoadDirPhotosThread(PhotoLoader loader, String dir, PhotoLoader.PhotoListener listener) {
    this.loader = loader;
    this.dir = dir;
    this.listener = listener;
  }

  @Override
  public void run() {
    // The shared lock makes folder scans wait behind any other album, photo or thumbnail work from
    // any PhotoLoader.
    synchronized (PhotoLoader.LOCK) {
      List<PhotoModel> list = loader.scanner.queryPhotosInDir(dir);
      loader.handler.post(new DeliverDirPhotosTask(this, list));
    }
  }
}
