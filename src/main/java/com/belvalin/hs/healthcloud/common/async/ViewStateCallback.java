/*
 * Callback that drives loading, error and empty views inside a container taken from a view,
 * activity or fragment, with toasts turned off. The mode decides which views it changes: 0 shows
 * loading on start and the error view on failure, any mode but 2 hides loading when data arrives,
 * and 2 never changes views. Retry clicks from the error and empty views all end in onRetry, which
 * subclasses override.
 */
package com.belvalin.hs.healthcloud.common.async;

import android.view.ViewGroup;

import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.exception.ApiException;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import java.util.List;

public class ViewStateCallback<T> extends ToastResponseCallback<T> {

  private ViewGroup container;
  private BaseActivity activityHost;
  private BaseFragment fragmentHost;
  private boolean loading;

  /**
   * E.g. with mode 1, onStart shows nothing and onError shows no view, yet onSuccess still hides
   * loading.
   */
  private int mode;

  public ViewStateCallback(ViewGroup container) {
    this(container, 0);
  }

  public ViewStateCallback(ViewGroup container, int mode) {
    this.container = container;
    this.mode = mode;
    ensureContainer();
  }

  public ViewStateCallback(BaseFragment fragmentHost, int mode) {
    this.fragmentHost = fragmentHost;
    this.mode = mode;
    ensureContainer();
  }

  public ViewStateCallback(BaseActivity activityHost) {
    this(activityHost, 0);
  }

  public ViewStateCallback(BaseActivity activityHost, int mode) {
    this.activityHost = activityHost;
    this.mode = mode;
    ensureContainer();
  }

  /**
   * Exceptions are swallowed, so the container can stay null; each view change calls this again,
   * letting a host whose view appears later still supply it.
   */
  private void ensureContainer() {
    if (container == null) {
      if (activityHost != null) {
        try {
          container = (ViewGroup) activityHost.getContentView();
        } catch (Exception e) {
        }
      } else if (fragmentHost != null) {
        try {
          container = (ViewGroup) fragmentHost.getRootView();
        } catch (Exception e) {
        }
      }
    }
  }

  public String getLoadingMessage() {
    return "";
  }

  public String getEmptyMessage() {
    return "";
  }

  public int resolveErrorIcon(int code) {
    return 0;
  }

  @Override
  public boolean shouldToast() {
    return false;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (mode == 0) {
      ensureContainer();
      DensityUtil.showLoading(container, getLoadingMessage());
    }
  }

  @Override
  public void onError(Exception e) {
    super.onError(e);
    // Non-API errors use getEmptyMessage and code 0; API errors use their own message and code to
    // pick the icon.
    String error = getEmptyMessage();
    int code = 0;
    if (e instanceof ApiException) {
      error = e.getMessage();
      code = ((ApiException) e).getCode();
    }
    if (mode == 0) {
      ensureContainer();
      DensityUtil.showError(container, error, resolveErrorIcon(code), new EmptyRetryListener(this));
    }
  }

  @Override
  public void onSuccess(T data) {
    super.onSuccess(data);
    // Mode 2 skips hiding, so only modes 0 and 1 touch the container here.
    if (mode != 2) {
      ensureContainer();
      DensityUtil.hideLoading(container);
    }
    loading = false;
  }

  @Override
  public void onList(List<T> list) {
    super.onList(list);
    if (mode != 2) {
      ensureContainer();
      DensityUtil.hideLoading(container);
    }
    // Clears the flag that showEmpty or showEmptyWithIcon set.
    loading = false;
  }

  public void setEmptyVisible(boolean visible) {
    showEmpty(visible, "");
  }

  /**
   * Passing false only clears the flag. It never hides an empty view already shown.
   */
  public void showEmpty(boolean visible, String emptyMsg) {
    loading = visible;
    if (loading) {
      ensureContainer();
      DensityUtil.showEmptyView(container, emptyMsg, 0, new NetworkRetryListener(this));
    }
  }

  /**
   * Like showEmpty, but with a chosen icon and an ErrorRetryListener for retries.
   */
  public void showEmptyWithIcon(boolean visible, String emptyMsg, int icon) {
    loading = visible;
    if (loading) {
      ensureContainer();
      DensityUtil.showEmptyView(container, emptyMsg, icon, new ErrorRetryListener(this));
    }
  }

  /**
   * Called by every retry listener; does nothing unless overridden.
   */
  public void onRetry() {
  }
}
