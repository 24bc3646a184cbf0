/*
 * Writes debug, info and error lines to the Android log under one fixed tag; String.valueOf lets a
 * null message print as null.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.util.Log;

public class LogUtils {

  private static final String TAG = "vaccine";

  public static void log(String msg) {
    Log.d(TAG, String.valueOf(msg));
  }

  public static void info(String msg) {
    Log.i(TAG, String.valueOf(msg));
  }

  public static void error(String msg) {
    Log.e(TAG, String.valueOf(msg));
  }
}
