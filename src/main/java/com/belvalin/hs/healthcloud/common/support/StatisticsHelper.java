/*
 * Static switch in front of MobclickAgent analytics: each report method forwards only while
 * enabled is true, and reportStart and reportEnd map to the agent's onResume and onPause.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class StatisticsHelper {
  /**
   * Global and mutable; setting it to false makes every later report call a no-op.
   */
  public static boolean enabled = true;

  public static void reportStart(Context context) {
    if (enabled) {
      MobclickAgent.onResume(context);
    }
  }

  public static void reportPage(Context context, String name) {
    if (enabled) {
      MobclickAgent.onEvent(context, name);
    }
  }

  //事件统计接口
  public static void reportEvent(Context context, String id, Map<String, String> values) {
    if (enabled) {
      // values holds key-value attributes attached to the event id.
      MobclickAgent.onEvent(context, id, values);
    }
  }

  public static void reportEnd(Context context) {
    if (enabled) {
      MobclickAgent.onPause(context);
    }
  }
}
