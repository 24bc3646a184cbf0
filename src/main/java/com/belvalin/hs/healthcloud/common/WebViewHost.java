/*
 * Shows a web page in a fragment, with a thin horizontal progress bar laid over its top edge. The
 * setters store their value in a field and apply it only when the view exists, and onCreateView
 * re-applies color, cache mode and the stored url, so they can be called before or after the view
 * is built. The WebViewClient routes each link through the optional UrlInterceptor and reports
 * page start and finish to loadCallback, while the WebChromeClient drives the bar and passes page
 * titles to titleCallback. onDestroyView destroys the WebView and clears the field, after which
 * the setters only store values.
 */
package com.belvalin.hs.healthcloud.common;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.HttpClient;
import com.belvalin.hs.healthcloud.common.support.WebViewConfigurator;

import java.util.HashMap;

/**
 * A web page with a progress line on top. Settings made before the view exists (url, headers,
 * cache) are applied when it is created.
 */
public class WebViewHost extends Fragment {

  public interface UrlInterceptor {
    /**
     * false: the link is not loaded.
     */
    boolean shouldLoad(String url);
  }

  private WebView webView;
  private ProgressBar progressBar;
  private int progressColor;
  private boolean cacheAble = true;
  private String url;
  private HashMap<String, String> headers = new HashMap<>();
  private UrlInterceptor urlInterceptor;
  private ToastResponseCallback<String> loadCallback;
  private ToastResponseCallback<String> titleCallback;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout root = new FrameLayout(getActivity());
    webView = new WebView(getActivity());
    root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setMax(100);
    // 3 dp high; the FrameLayout stacks it above the WebView, added earlier.
    root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(3)));
    // Re-applies a color set before the view existed.
    setProgressColor(progressColor);
    WebViewConfigurator.configureWebView(webView);
    // Re-applies the cache choice to the new WebView's settings.
    setCacheAble(cacheAble);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String link) {
        // Returning true tells the WebView the app handled the link, so the page does not
        // navigate; with no interceptor every link loads in place.
        return urlInterceptor != null && !urlInterceptor.shouldLoad(link);
      }

      @Override
      public void onPageStarted(WebView view, String link, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
        if (loadCallback != null) {
          loadCallback.onStart();
        }
      }

      @Override
      public void onPageFinished(WebView view, String link) {
        // The bar shows again at the next onPageStarted.
        progressBar.setVisibility(View.GONE);
        if (loadCallback != null) {
          loadCallback.onFinish();
        }
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        if (titleCallback != null) {
          titleCallback.onSuccess(title);
        }
      }
    });
    // A url given to loadUrl before the view existed is loaded now; after a view recreation the
    // last url loads again.
    if (url != null) {
      loadUrl(url);
    }
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    webView.destroy();
    // Cleared so the setters, loadUrl and reload called afterwards only store values or do
    // nothing, instead of touching a destroyed WebView.
    webView = null;
  }

  public void setProgressColor(int color) {
    progressColor = color;
    // Color 0 is treated as unset and keeps the default tint, so 0 cannot ask for a transparent
    // bar.
    if (progressBar != null && color != 0) {
      progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
  }

  public void setCacheAble(boolean cacheAble) {
    this.cacheAble = cacheAble;
    if (webView != null) {
      // LOAD_DEFAULT uses the cache by its HTTP rules; LOAD_NO_CACHE always goes to the network.
      webView.getSettings().setCacheMode(cacheAble ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }
  }

  public void setUrlInterceptor(UrlInterceptor urlInterceptor) {
    this.urlInterceptor = urlInterceptor;
  }

  public void setLoadCallback(ToastResponseCallback<String> loadCallback) {
    this.loadCallback = loadCallback;
  }

  public void setTitleCallback(ToastResponseCallback<String> titleCallback) {
    this.titleCallback = titleCallback;
  }

  /**
   * Extra request headers of the pages loaded from now on.
   */
  public void setHeaders(HashMap<String, String> headers) {
    this.headers = headers;
  }

  public void loadUrl(String url) {
    // The url is stored first, so it is remembered even while there is no view to load it into.
    this.url = url;
    if (webView != null) {
      webView.loadUrl(HttpClient.resolveUrl(url), headers);
    }
  }

  public void reload() {
    if (webView != null) {
      webView.reload();
    }
  }

  /**
   * true when the page went back in its own history.
   */
  public boolean goBack() {
    // At the first page of the history nothing moves and false comes back, leaving the caller to
    // handle back itself.
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }
}
