/*
 * Keeps the running Application in a static field set in onCreate, so code with no Context at hand
 * can reach it; getInstance returns null before onCreate has run.
 */
package com.belvalin.hs.healthcloud.common;

import android.app.Application;

/**
 * The library's application: a static handle for toasts and other app-wide uses.
 */
public class BaseApplication extends Application {

  private static BaseApplication instance;

  public static BaseApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
}
