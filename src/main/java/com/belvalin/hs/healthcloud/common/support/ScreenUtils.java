/*
 * Reads pixel sizes from the system resources, the version from the package manager, and build
 * values, plus a per-install id; every method is static and needs no setup.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;

import java.util.UUID;

/**
 * Screen sizes, the app's version and the device's identity.
 */
public class ScreenUtils {

  public static int getScreenWidth() {
    // Pixels from the system resources, so no Context is needed.
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  public static int getScreenHeight() {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
  }

  public static int getStatusBarHeight() {
    Resources res = Resources.getSystem();
    int id = res.getIdentifier("status_bar_height", "dimen", "android");
    // Looked up by the platform's status_bar_height dimension; where it is absent the result is 0.
    return id > 0 ? res.getDimensionPixelSize(id) : 0;
  }

  public static String getVersionName(Context context) {
    try {
      // A failed package lookup gives an empty name here and 0 for the code, rather than an
      // exception.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (Exception e) {
      return "";
    }
  }

  public static int getVersionCode(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * A random id made on the first call and kept in the app's preferences.
   */
  public static String getDeviceId(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
    // Kept in its own device preference file, apart from PrefsUtil's; it lasts until app data is
    // cleared, after which a new id is made.
    String id = prefs.getString("id", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefs.edit().putString("id", id).apply();
    }
    return id;
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getModel() {
    return Build.MODEL;
  }

  public static String getPackageName(Context context) {
    return context.getPackageName();
  }

  /**
   * True when the activity draws under a translucent status bar.
   */
  public static boolean isImmersive(Activity activity) {
    // Checks only the translucent-status bit of the window flags.
    return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
  }
}
