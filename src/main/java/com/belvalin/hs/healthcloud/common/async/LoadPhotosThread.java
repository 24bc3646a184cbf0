/*
 * Background thread that builds the full photo list under the shared lock: a placeholder entry
 * first, then every scanned photo, posted to the listener.
 */
package com.belvalin.hs.healthcloud.common.async;

import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.util.ArrayList;
import java.util.List;

class LoadPhotosThread extends Thread {

  final PhotoLoader loader;
  final PhotoLoader.PhotoListener listener;

  LoadPhotosThread(PhotoLoader loader, PhotoLoader.PhotoListener listener) {
    this.loader = loader;
    this.listener = listener;
  }

  @Override
  public void run() {
    synchronized (PhotoLoader.LOCK) {
      List<PhotoModel> models = new ArrayList<>();
      // The placeholder with type 0 stays at index 0, so the list is one longer than the scan; an
      // empty scan still gives a one-item list.
      PhotoModel camera = new PhotoModel();
      camera.setType(0);
      models.add(camera);
      models.addAll(loader.scanner.queryAllPhotos());
      loader.handler.post(new DeliverPhotosTask(this, models));
    }
  }
}
