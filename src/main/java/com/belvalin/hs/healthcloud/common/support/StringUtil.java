package com.belvalin.hs.healthcloud.common.support;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StringUtil {

  /**
   * HMAC-SHA256 of the base string with the key, Base64 (no wrap).
   */
  public static String sign(String base, String key) throws Exception {
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
    return Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);
  }

  public static String md5(String text) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        sb.append(String.format("%02x", b & 0xff));
      }
      return sb.toString();
    } catch (Exception e) {
      return String.valueOf(text.hashCode());
    }
  }

  /**
   * An 11-digit mainland mobile number.
   */
  public static boolean isMobile(String text) {
    return text != null && text.matches("1\\d{10}");
  }

  /**
   * 13812345678 -> 138****5678.
   */
  public static String formatMobile(String mobile) {
    if (mobile == null || mobile.length() < 11) {
      return mobile;
    }
    return mobile.substring(0, 3) + "****" + mobile.substring(7);
  }
}
