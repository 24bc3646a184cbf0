/*
 * Static WebView helpers. configureWebView turns on DOM storage, databases, geolocation, zoom,
 * file access and JavaScript, gives the view focus and installs a WebDownloadListener.
 * clearCookies removes every stored cookie.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewConfigurator {

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  @SuppressLint("SetJavaScriptEnabled")
  public static void configureWebView(WebView webView) {
    WebSettings webSettings = webView.getSettings();
    Context ctx = webView.getContext();
    webSettings.setDomStorageEnabled(true); // 设置 DOM 存储开关
    webSettings.setDatabaseEnabled(true); // 设置数据库存储开关
    // getDir creates the app-private directory when needed, and databases and geolocation share
    // this one path.
    String dir = webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
    webSettings.setDatabasePath(dir);// 设置数据库存储路径
    webSettings.setGeolocationEnabled(true); // 设置定位开关
    webSettings.setGeolocationDatabasePath(dir);// 设置定位 的数据库路径
    webSettings.setBuiltInZoomControls(true); //显示放大缩小 controler
    // Built-in zoom stays on everywhere, but its on-screen buttons are hidden only when
    // DeviceUtils reports a tablet.
    if (DeviceUtils.isTablet()) {
      webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
    }
    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
    webSettings.setAllowFileAccess(true);// 设置可以访问文件
    webSettings.setJavaScriptEnabled(true); // 设置支持JS
    webSettings.setSavePassword(false);
    webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    webView.requestFocus();
    webView.requestFocusFromTouch();
    webView.setDownloadListener(new WebDownloadListener(ctx));
  }

  public static void clearCookies(Context ctx) {
    // CookieSyncManager.getInstance fails unless createInstance has run, so this call must stay
    // ahead of startSync.
    CookieSyncManager.createInstance(ctx);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.removeSessionCookie();
    // Session cookies go first and then all the rest; startSync then pushes the change to storage.
    cookieManager.removeAllCookie();
    CookieSyncManager.getInstance().startSync();
  }
}
