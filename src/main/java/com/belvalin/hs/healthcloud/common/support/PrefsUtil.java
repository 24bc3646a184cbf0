/*
 * Stores values in one private preference file: objects go in as fastjson text and come back
 * parsed to the asked class, while booleans, ints and strings are stored natively. Writes use
 * apply, so they reach memory at once and disk later.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * The app's preferences; objects are kept as JSON text (an empty text reads as null).
 */
public class PrefsUtil {

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
  }

  public static <T> T get(Context context, String key, Class<T> cls) {
    String json = prefs(context).getString(key, null);
    if (TextUtils.isEmpty(json)) {
      return null;
    }
    try {
      return JSON.parseObject(json, cls);
    } catch (Exception e) {
      // Text that fastjson cannot parse into cls reads as null, as does a missing key.
      return null;
    }
  }

  public static void put(Context context, String key, Object value) {
    // Strings are stored as given, not JSON-quoted, so get parses them only as whatever JSON they
    // already hold.
    String json = value instanceof String ? (String) value : JSON.toJSONString(value);
    prefs(context).edit().putString(key, json).apply();
  }

  public static void remove(Context context, String key) {
    prefs(context).edit().remove(key).apply();
  }

  public static boolean getBoolean(Context context, String key, boolean defValue) {
    return prefs(context).getBoolean(key, defValue);
  }

  public static void putBoolean(Context context, String key, boolean value) {
    prefs(context).edit().putBoolean(key, value).apply();
  }

  public static int getInt(Context context, String key) {
    // A missing key reads as 0, the same as a stored 0.
    return prefs(context).getInt(key, 0);
  }

  public static void putInt(Context context, String key, int value) {
    prefs(context).edit().putInt(key, value).apply();
  }

  public static String getString(Context context, String key) {
    return prefs(context).getString(key, null);
  }

  public static void putString(Context context, String key, String value) {
    prefs(context).edit().putString(key, value).apply();
  }
}
