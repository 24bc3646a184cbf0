/*
 * Fixed file-system locations, computed once when the class loads, from the external storage
 * directory. idFile, logDir, tempDir and saveDir all sit under rootDir.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.os.Environment;

import java.io.File;

/**
 * 手机存储路径
 */
public class StoragePaths {
  /**
   * The camera folder lies outside rootDir.
   */
  public static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
  public static final String rootDir = Environment.getExternalStorageDirectory().getPath() + "/homeszone_yimiao";
  public static final String idFile = rootDir + "/.id";
  public static final String logDir = rootDir + "/log";
  public static final String tempDir = rootDir + "/temp";
  public static final String saveDir = rootDir + "/save";
}
