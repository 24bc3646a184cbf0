/* Stand-in for the zxing-android camera (CameraManager and its preview callbacks), a device no
   build can hold: each frame is the image file named by the system property vaccine.camera.frame. */
package com.belvalin.hs.healthcloud.common.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.file.Files;

public class CameraManager {

  /**
   * The current preview frame, or null when there is none.
   */
  public Bitmap nextFrame() {
    String path = System.getProperty("vaccine.camera.frame");
    try {
      byte[] data = Files.readAllBytes(new File(path).toPath());
      return BitmapFactory.decodeByteArray(data, 0, data.length);
    } catch (Exception e) {
      return null;
    }
  }
}
