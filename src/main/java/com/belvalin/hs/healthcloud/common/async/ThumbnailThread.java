/*
 * Background thread that writes a thumbnail for each photo under the shared PhotoLoader lock,
 * storing each file path on its model, then posts the same list to the listener.
 */
package com.belvalin.hs.healthcloud.common.async;

import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.util.List;

class ThumbnailThread extends Thread {

  final PhotoLoader loader;
  final List photos;
  final int width;
  final int height;
  final PhotoLoader.PhotoListener listener;

  ThumbnailThread(PhotoLoader loader, List photos, int width, int height, PhotoLoader.PhotoListener listener) {
    this.loader = loader;
    this.photos = photos;
    this.width = width;
    this.height = height;
    this.listener = listener;
  }

  @Override
  public void run() {
    synchronized (PhotoLoader.LOCK) {
      for (Object o : photos) {
        // Every element must be a PhotoModel or this cast throws, ending the thread before any
        // delivery.
        PhotoModel photo = (PhotoModel) o;
        // A photo whose decode fails gets a null thumbnail path rather than being removed.
        photo.setThumbPath(loader.saveThumbnail(photo.getOriginalPath(), width, height));
      }
      loader.handler.post(new DeliverThumbnailsTask(this));
    }
  }
}
