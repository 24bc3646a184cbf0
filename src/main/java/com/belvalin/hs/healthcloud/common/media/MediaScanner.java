/*
 * Reads image paths from the media store's external images table, newest added first, and turns
 * them into PhotoModel and AlbumModel lists. queryPaths does the one query the readers share,
 * optionally narrowed to a folder, and queryAlbums groups the full list by parent folder. scanFile
 * and remove keep the media store in step with files written or deleted. Query failures are
 * swallowed, so callers get empty lists instead of exceptions.
 */
package com.belvalin.hs.healthcloud.common.media;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvalin.hs.healthcloud.common.entity.AlbumModel;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's photos from the media store, newest first, and their folders.
 */
public class MediaScanner {

  private final Context context;

  public MediaScanner(Context context) {
    this.context = context;
  }

  private List<String> queryPaths(String dir) {
    List<String> paths = new ArrayList<>();
    String selection = dir == null ? null : MediaStore.Images.Media.DATA + " like ?";
    // The LIKE pattern dir/% also matches files in subfolders, and _ or % in dir act as wildcards,
    // so the parent check below keeps only direct children.
    String[] args = dir == null ? null : new String[]{dir + "/%"};
    Cursor cursor = null;
    try {
      cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          new String[]{MediaStore.Images.Media.DATA}, selection, args, MediaStore.Images.Media.DATE_ADDED + " desc");
      while (cursor != null && cursor.moveToNext()) {
        // Column 0 is DATA, the only one in the projection.
        String path = cursor.getString(0);
        if (path != null && (dir == null || dir.equals(new File(path).getParent()))) {
          paths.add(path);
        }
      }
    } catch (Exception e) {
      // no media store or no permission: no photos
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return paths;
  }

  private static List<PhotoModel> toPhotos(List<String> paths) {
    List<PhotoModel> photos = new ArrayList<>();
    for (String path : paths) {
      PhotoModel photo = new PhotoModel();
      photo.setType(1);
      photo.setOriginalPath(path);
      photos.add(photo);
    }
    return photos;
  }

  public List<PhotoModel> queryAllPhotos() {
    return toPhotos(queryPaths(null));
  }

  public List<PhotoModel> queryPhotosInDir(String dir) {
    return toPhotos(queryPaths(dir));
  }

  /**
   * "All photos" first, then one album per folder.
   */
  public List<AlbumModel> queryAlbums() {
    List<String> paths = queryPaths(null);
    List<AlbumModel> albums = new ArrayList<>();
    // The all-photos album counts every path and takes the newest as cover, or null when there are
    // none.
    albums.add(new AlbumModel("所有图片", null, paths.size(), paths.isEmpty() ? null : paths.get(0)));
    // LinkedHashMap keeps folders in the order of their newest photo, since paths arrive newest
    // first, and each folder's list is newest first too, so get(0) is its cover; paths a/1, b/2,
    // a/3 give albums a (2, cover a/1) then b (1, cover b/2).
    Map<String, List<String>> byDir = new LinkedHashMap<>();
    for (String path : paths) {
      String dir = new File(path).getParent();
      if (!byDir.containsKey(dir)) {
        byDir.put(dir, new ArrayList<String>());
      }
      byDir.get(dir).add(path);
    }
    for (Map.Entry<String, List<String>> e : byDir.entrySet()) {
      // The album name is the folder's last path segment, while dir keeps the full path for
      // queryPhotosInDir.
      albums.add(new AlbumModel(new File(e.getKey()).getName(), e.getKey(), e.getValue().size(), e.getValue().get(0)));
    }
    return albums;
  }

  /**
   * Makes a saved image show in the gallery.
   */
  public void scanFile(String path) {
    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
  }

  /**
   * Deletes the file and its media store entry.
   */
  public void remove(String path) {
    if (path == null) {
      return;
    }
    // The file goes first; the store entry is then removed by its DATA path whether or not the
    // file delete worked.
    new File(path).delete();
    try {
      context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          MediaStore.Images.Media.DATA + "=?", new String[]{path});
    } catch (Exception e) {
      // not in the media store
    }
  }
}
