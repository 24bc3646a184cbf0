/*
 * Static file helpers around bitmaps: save writes a JPEG and creates missing parent folders,
 * delete removes a file, and getFileSize totals bytes recursively. None of them throws: failures
 * give false or 0.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmaps to JPEG files, and file removal and sizes.
 */
public class BitmapSaver {

  public static boolean save(Bitmap bitmap, String path) {
    if (bitmap == null || path == null) {
      return false;
    }
    File file = new File(path);
    if (file.getParentFile() != null) {
      // The mkdirs result is ignored; if the folder cannot be made, the FileOutputStream throws
      // and save returns false.
      file.getParentFile().mkdirs();
    }
    try {
      OutputStream out = new FileOutputStream(file);
      try {
        // Quality 90 of 100; the stream is closed in finally whether compress succeeds or throws.
        return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      } finally {
        out.close();
      }
    } catch (Exception e) {
      LogUtils.error("save bitmap: " + e);
      return false;
    }
  }

  public static void delete(String path) {
    if (path != null) {
      new File(path).delete();
    }
  }

  /**
   * Bytes of a file, or of everything under a folder.
   */
  public static long getFileSize(File file) {
    if (file == null || !file.exists()) {
      return 0;
    }
    if (file.isFile()) {
      return file.length();
    }
    long size = 0;
    File[] children = file.listFiles();
    // listFiles returns null for an unreadable folder or an I/O error, which counts as 0 bytes.
    if (children != null) {
      for (File child : children) {
        size += getFileSize(child);
      }
    }
    return size;
  }
}
