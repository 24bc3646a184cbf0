/*
 * Tracks started requests in a static list so they can be cancelled by tag from anywhere. setCall
 * registers the handle, and finish or cancel removes it; a cancel that arrives before setCall is
 * remembered and applied as soon as the call is set. bindTo ties cancellation to an activity's
 * destruction through the application's lifecycle callbacks.
 */
package com.belvalin.hs.healthcloud.common.http;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * A started request: cancel it, tag it (for HttpClient.cancel(tag)) or bind it to an activity.
 */
public class RequestHandle {

  /**
   * Guarded by its own lock, apart from each handle's lock; it holds handles whose call was set
   * and that were not yet finished or cancelled.
   */
  private static final List<RequestHandle> live = new ArrayList<>();

  private Call call;
  private Object tag;
  private boolean cancelled;

  public synchronized void setCall(Call call) {
    this.call = call;
    if (cancelled) {
      // cancel may have come before the call existed; the call is cancelled at once but the handle
      // is still added to live.
      call.cancel();
    }
    synchronized (live) {
      live.add(this);
    }
  }

  public void finish() {
    synchronized (live) {
      live.remove(this);
    }
  }

  public synchronized void cancel() {
    cancelled = true;
    if (call != null) {
      call.cancel();
    }
    finish();
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public static void cancel(Object tag) {
    List<RequestHandle> handles;
    synchronized (live) {
      // Iterates a copy, because cancel calls finish, which removes from live; removing from the
      // list being looped over would throw ConcurrentModificationException.
      handles = new ArrayList<>(live);
    }
    for (RequestHandle h : handles) {
      // A null tag matches nothing.
      if (tag != null && tag.equals(h.tag)) {
        h.cancel();
      }
    }
  }

  /**
   * Cancels the request when the activity is destroyed.
   */
  public void bindTo(final Activity activity) {
    activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      public void onActivityDestroyed(Activity a) {
        if (a == activity) {
          // Unregisters first, so the callback does not stay registered after its activity is
          // gone.
          a.getApplication().unregisterActivityLifecycleCallbacks(this);
          cancel();
        }
      }

      public void onActivityCreated(Activity a, Bundle b) {
      }

      public void onActivityStarted(Activity a) {
      }

      public void onActivityResumed(Activity a) {
      }

      public void onActivityPaused(Activity a) {
      }

      public void onActivityStopped(Activity a) {
      }

      public void onActivitySaveInstanceState(Activity a, Bundle b) {
      }
    });
  }
}
