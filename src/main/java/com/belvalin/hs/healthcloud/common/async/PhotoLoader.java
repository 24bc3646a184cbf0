/*
 * Starts one background thread per request to scan albums and photos or to write thumbnail files,
 * then delivers results through a handler on the context's main looper. All these threads
 * synchronize on the static LOCK, so work from every PhotoLoader instance runs one job at a time,
 * though jobs are not guaranteed to run in the order they were started. Each thread reads the
 * scanner and handler fields directly; ThumbnailThread also calls saveThumbnail, which decodes a
 * scaled bitmap, turns it upright from its EXIF orientation and writes it to the temp directory.
 */
package com.belvalin.hs.healthcloud.common.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;

import com.belvalin.hs.healthcloud.common.entity.AlbumModel;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.media.MediaScanner;
import com.belvalin.hs.healthcloud.common.support.BitmapSaver;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.StoragePaths;

import java.io.File;
import java.util.List;

public class PhotoLoader {

  /**
   * Static, so it serializes loader threads across all PhotoLoader instances, not only per
   * instance.
   */
  static Object LOCK = new Object();

  MediaScanner scanner;

  /**
   * Bound to the main looper, so every listener callback runs on the main thread.
   */
  Handler handler;

  private Context context;

  public PhotoLoader(Context context) {
    scanner = new MediaScanner(context);
    handler = new Handler(context.getMainLooper());
    this.context = context;
  }

  public interface PhotoListener {
    void onPhotos(List<PhotoModel> photos);
  }

  public interface AlbumListener {
    void onAlbums(List<AlbumModel> albums);
  }

  /**
   * Returns the input unchanged when the file is missing, EXIF can't be read, or the orientation
   * is not a plain 90, 180 or 270 rotation; flipped and undefined values fall through with degree
   * 0.
   */
  private synchronized Bitmap rotateByExif(String path, Bitmap photo) {
    File f = new File(path);
    if (f != null && f.exists()) {
      ExifInterface exif;
      try {
        exif = new ExifInterface(f.getPath());
      } catch (Throwable e) {
        return photo;
      }
      int orientation =
              exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                      ExifInterface.ORIENTATION_UNDEFINED);
      int degree = 0;
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          degree = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          degree = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          degree = 270;
          break;
      }
      if (degree != 0) {
        // 旋转图片
        Matrix m = new Matrix();
        m.postRotate(degree);
        // The new bitmap is rotated by degree, so a 90 or 270 turn swaps width and height, e.g.
        // 400x300 becomes 300x400.
        Bitmap rotated = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), m, true);
        // The input is recycled here, so callers must use only the returned bitmap afterwards.
        photo.recycle();
        return rotated;
      }
    }
    return photo;
  }

  /**
   * Returns null when decoding fails. The thumbnail is named after the source path in the temp
   * directory, so sources of the same name in other folders keep their own thumbnails.
   */
  final String saveThumbnail(String path, final int width, final int height) {
    final ImageLoader imageLoader = new ImageLoader(context);
    final Bitmap thumb = imageLoader.decodeFile(path, width, height);
    if (thumb == null)
      return null;
    // When rotation happens, thumb is already recycled, so only post may be used from here on.
    Bitmap post = rotateByExif(path, thumb);
    final File tempDir = new File(StoragePaths.tempDir);
    if (!tempDir.exists())
      tempDir.mkdirs();
    // The hex hash of the whole path is prefixed to the file name, so /a/x.jpg and /b/x.jpg both
    // end in _x.jpg but differ in prefix.
    final File target = new File(tempDir, Integer.toHexString(path.hashCode()) + "_" + new File(path).getName());
    BitmapSaver.save(post, target.getAbsolutePath());
    // Recycling after the save frees each bitmap before ThumbnailThread decodes the next photo.
    if (post != null && !post.isRecycled())
      post.recycle();
    return target.getAbsolutePath();
  }

  /**
   * Returns at once; the listener is called later on the main thread.
   */
  public void loadAlbums(final AlbumListener listener) {
    new LoadAlbumsThread(this, listener).start();
  }

  public void loadPhotos(final PhotoListener listener) {
    new LoadPhotosThread(this, listener).start();
  }

  public void loadPhotosInDir(final String dir, final PhotoListener listener) {
    new LoadDirPhotosThread(this, dir, listener).start();
  }

  /**
   * The photos are updated in place on the background thread, and the same list is delivered to
   * the listener.
   */
  public void loadThumbnails(final List<PhotoModel> photos, int width, int height, final PhotoListener listener) {
    new ThumbnailThread(this, photos, width, height, listener).start();
  }

}
