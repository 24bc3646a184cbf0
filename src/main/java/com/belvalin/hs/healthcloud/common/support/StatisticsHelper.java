package com.belvalin.hs.healthcloud.common.support;

import android.content.Context;

import java.util.Map;

public class StatisticsHelper {
  /**
   * Setting this false turns every report method here into a no-op.
   */
  public static boolean enabled = true;

  public static void reportStart(Context context) {
    if (enabled) {
      com.c.a.b_2.b(context);
    }
  }

  public static void reportPage(Context context, String name) {
    if (enabled) {
      com.c.a.b_2.a(context, name);
    }
  }

  //事件统计接口
  public static void reportEvent(Context context, String id, Map<String, String> values) {
    if (enabled) {
      com.c.a.b_2.a(context, id, values);
    }
  }

  public static void reportEnd(Context context) {
    if (enabled) {
      com.c.a.b_2.a(context);
    }
  }
}
