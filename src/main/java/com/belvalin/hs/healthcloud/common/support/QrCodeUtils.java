/*
 * Accepts scanned text only when it is non-empty and an http or https link.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.text.TextUtils;
import android.webkit.URLUtil;

public class QrCodeUtils {

  /**
   * A code the app can open: a web link.
   */
  public static boolean isValid(String text) {
    return !TextUtils.isEmpty(text) && URLUtil.isNetworkUrl(text);
  }
}
