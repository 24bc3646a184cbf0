/*
 * Answers two device questions: whether the screen-size class is large or bigger, and whether the
 * platform is KitKat or newer.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

public class DeviceUtils {

  /**
   * A large screen (sw >= 600dp class).
   */
  public static boolean isTablet() {
    // The mask keeps only the size bits, so other layout flags cannot affect the comparison.
    return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  public static boolean isTranslucentStatusSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }
}
