/*
 * Builds intents that open a URL in the app's own web screen, named by the package name plus a
 * fixed class suffix, opens this app's store page, and gives small package-based lookups.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

/**
 * Opens links: web pages in the app's web screen, the app market; names of the app.
 */
public class NavigationUtils {

  private static final String WEB_ACTIVITY = ".module.WebViewActivity";

  /**
   * Opens the URL in the app's web screen; an empty URL does nothing.
   */
  public static void openUrl(Context context, String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Intent intent = buildIntent(context, url);
    if (context instanceof Activity) {
      // Starting from an activity clears every flag buildIntent added, NEW_TASK included, so the
      // page opens in the caller's task; other contexts keep NEW_TASK, which startActivity needs
      // outside an activity.
      intent.setFlags(0);
    }
    context.startActivity(intent);
  }

  /**
   * The intent of the web screen for a URL (a push's page), startable from outside an activity.
   */
  public static Intent buildIntent(Context context, String url) {
    Intent intent = new Intent();
    // The web activity must live at this suffix under the app's package; the URL travels in the
    // shareUrl extra.
    intent.setClassName(context, context.getPackageName() + WEB_ACTIVITY);
    intent.putExtra("shareUrl", url);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  /**
   * The app's own link scheme.
   */
  public static String getScheme(Context context) {
    return context.getPackageName();
  }

  public static Set<String> getQueryParameterNames(Uri uri) {
    return uri.getQueryParameterNames();
  }

  public static String getAppName(Context context) {
    return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
  }

  public static void openAppMarket(Activity activity) {
    try {
      // When no app can handle the market link, startActivity throws and a toast is shown instead.
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    } catch (Exception e) {
      DensityUtil.showToast(activity, "未找到应用市场");
    }
  }
}
