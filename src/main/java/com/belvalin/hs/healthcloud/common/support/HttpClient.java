/*
 * Sends HTTP calls and file downloads through one shared OkHttp client and turns each outcome into
 * ResponseCallback calls on the main thread. Every public verb funnels into execute, which fills
 * RequestParams, rewrites the host through resolveUrl, enqueues the call and attaches it to a
 * RequestHandle. Downloads stream the body to disk and can resume with a Range header. Error paths
 * go through deliverError, so onError is always followed by onFinish, and post is the one place
 * that switches to the main looper.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.os.Handler;
import android.os.Looper;

import com.belvalin.hs.healthcloud.common.async.ResponseCallback;
import com.belvalin.hs.healthcloud.common.exception.ApiException;
import com.belvalin.hs.healthcloud.common.http.DownloadOptions;
import com.belvalin.hs.healthcloud.common.http.DownloadRequest;
import com.belvalin.hs.healthcloud.common.http.RequestHandle;
import com.belvalin.hs.healthcloud.common.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs requests on OkHttp and delivers on the main thread: onStart, the envelope through
 * ResponseCallback.dispatchResult (or the file of a download), then onFinish; a cancelled call only
 * gets onComplete.
 */
public class HttpClient {

  /**
   * The single user-facing message for every failure in execute; the underlying exception, when
   * there is one, is kept as its cause.
   */
  static final String NETWORK_ERROR = "网络连接异常，请稍后再试";

  private static OkHttpClient client;
  /**
   * Per-instance handler on the main looper; every callback to the caller is posted through it, so
   * callbacks may touch views.
   */
  final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Built lazily once and shared by all instances, so the 15 s connect and 30 s read timeouts
   * apply to every request; synchronized so two threads on first use do not each build a client.
   */
  static synchronized OkHttpClient client() {
    if (client == null) {
      client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
          .readTimeout(30, TimeUnit.SECONDS).build();
    }
    return client;
  }

  /**
   * With the system property vaccine.server set, a URL on one of the placeholder hosts (*.example)
   * goes to that address with its path and query unchanged.
   */
  public static String resolveUrl(String url) {
    String server = System.getProperty("vaccine.server");
    HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
    // Any missing piece leaves the URL as given: no property, an empty one, an unparsable URL or a
    // host not ending in example. For instance, host api.example with /v1/list?id=3 and a property
    // whose scheme, host and port are http, localhost and 8080 takes those three and keeps
    // /v1/list?id=3.
    if (server == null || server.isEmpty() || parsed == null || !parsed.host().endsWith("example")) {
      return url;
    }
    // HttpUrl.get throws on a malformed property; both callers resolve inside a try, so this
    // becomes an error delivery instead of a crash.
    HttpUrl target = HttpUrl.get(server);
    return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
  }

  public RequestHandle get(String url, RequestParams params, ResponseCallback callback) {
    return execute("GET", url, params, callback);
  }

  /**
   * Without a URL argument, the one already set on params is used.
   */
  public RequestHandle get(RequestParams params, ResponseCallback callback) {
    return execute("GET", null, params, callback);
  }

  public RequestHandle post(String url, RequestParams params, ResponseCallback callback) {
    return execute("POST", url, params, callback);
  }

  public RequestHandle post(RequestParams params, ResponseCallback callback) {
    return execute("POST", null, params, callback);
  }

  public RequestHandle put(String url, RequestParams params, ResponseCallback callback) {
    return execute("PUT", url, params, callback);
  }

  public RequestHandle delete(String url, RequestParams params, ResponseCallback callback) {
    return execute("DELETE", url, params, callback);
  }

  public RequestHandle delete(RequestParams params, ResponseCallback callback) {
    return execute("DELETE", null, params, callback);
  }

  /**
   * A cancelled call is reported by OkHttp as a failure while canceled, which the enqueue
   * callbacks turn into onComplete only, with no onError or onFinish.
   */
  public void cancel(Object tag) {
    RequestHandle.cancel(tag);
  }

  private RequestHandle execute(String method, String url, RequestParams params, final ResponseCallback callback) {
    // A null params is replaced so a bare URL still works; a non-null url overrides the one in
    // params, and the verb is always set.
    if (params == null) {
      params = new RequestParams();
    }
    if (url != null) {
      params.setUrl(url);
    }
    params.setMethod(method);
    final RequestHandle handle = new RequestHandle();
    // onStart runs on the calling thread before anything else, even when building the request then
    // fails.
    callback.onStart();
    Request request;
    try {
      request = params.buildRequest();
      // The built request is rebuilt only to swap its URL through resolveUrl; newBuilder keeps its
      // headers and body.
      request = request.newBuilder().url(resolveUrl(request.url().toString())).build();
    } catch (Exception e) {
      LogUtils.error("okhttp:request->" + e);
      // Build errors, including a malformed override server, are reported with the generic message
      // and the handle is returned without a call.
      deliverError(callback, new Exception(NETWORK_ERROR, e));
      return handle;
    }
    LogUtils.log("okhttp:request->" + request);
    Call call = client().newCall(request);
    // Attached before enqueue, so the handle holds the call from the moment it can run.
    handle.setCall(call);
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        handle.finish();
        // A cancelled call is not an error: only onComplete is posted.
        if (call.isCanceled()) {
          post(callback, 2, null);
        } else {
          deliverError(callback, new Exception(NETWORK_ERROR, e));
        }
      }

      @Override
      public void onResponse(Call call, Response response) {
        handle.finish();
        try {
          // The body is read before the status check, so an error response is fully consumed; any
          // non-2xx code gets the generic message without the server's text.
          String body = response.body().string();
          if (!response.isSuccessful()) {
            deliverError(callback, new Exception(NETWORK_ERROR));
            return;
          }
          try {
            // dispatchResult gets the handler to post its own result; an exception it throws
            // becomes onError, and onFinish follows in either case.
            callback.dispatchResult(body, mainHandler);
          } catch (Exception e) {
            post(callback, 1, new Exception(NETWORK_ERROR, e));
          }
          post(callback, 0, null);
        } catch (IOException e) {
          // A read error while taking the body is handled as a network failure; the finally still
          // closes the response.
          onFailure(call, e);
        } finally {
          response.close();
        }
      }
    });
    return handle;
  }

  public void download(String url, String path, DownloadOptions options, ResponseCallback<File> callback) {
    // A null options means a fresh download from byte zero.
    download(url, path, options != null && options.isResumable(), callback);
  }

  public RequestHandle download(DownloadRequest request, ResponseCallback<File> callback) {
    // Only this form returns the handle, so only its callers can hold on to the download.
    return download(request.getUrl(), request.getSavePath(), request.isResumable(), callback);
  }

  /**
   * A resumable download asks for the rest of an existing file (Range) and appends; the server's
   * 416 (nothing left) comes as ApiException(416). Progress is (current, total, done).
   */
  private RequestHandle download(String url, final String path, boolean resumable, final ResponseCallback<File> callback) {
    final RequestHandle handle = new RequestHandle();
    callback.onStart();
    final File file = new File(path);
    // Bytes already on disk, counted only when resuming; a 4000-byte partial file sends Range
    // bytes=4000-, while a missing file or a non-resumable download starts at 0 and sends no
    // Range.
    final long existing = resumable && file.exists() ? file.length() : 0;
    Request request;
    try {
      Request.Builder builder = new Request.Builder().url(resolveUrl(url));
      if (existing > 0) {
        builder.header("Range", "bytes=" + existing + "-");
      }
      request = builder.build();
    } catch (Exception e) {
      // Errors here keep their own exception rather than the generic message used by execute.
      deliverError(callback, e);
      return handle;
    }
    Call call = client().newCall(request);
    handle.setCall(call);
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        handle.finish();
        if (call.isCanceled()) {
          post(callback, 2, null);
        } else {
          deliverError(callback, e);
        }
      }

      @Override
      public void onResponse(Call call, Response response) {
        try {
          // 416 gets its own branch before isSuccessful; both paths report an ApiException
          // carrying the status code and message.
          if (response.code() == 416) {
            handle.finish();
            deliverError(callback, new ApiException(416, response.message()));
            return;
          }
          if (!response.isSuccessful()) {
            handle.finish();
            deliverError(callback, new ApiException(response.code(), response.message()));
            return;
          }
          // Only 206 means the server honoured the Range; a 200 sends the whole file, so it is
          // written from 0 even when bytes existed.
          boolean append = response.code() == 206;
          long current = append ? existing : 0;
          long length = response.body().contentLength();
          // Total includes the existing part: 4000 bytes on disk plus a 6000-byte 206 body gives
          // 10000; an unknown length gives -1 for the whole run.
          final long total = length < 0 ? -1 : current + length;
          File dir = file.getParentFile();
          if (dir != null && !dir.exists()) {
            // Parent folders are created so FileOutputStream can open the path; if that fails,
            // opening the stream throws an IOException handled below.
            dir.mkdirs();
          }
          InputStream in = response.body().byteStream();
          OutputStream out = new FileOutputStream(file, append);
          try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
              out.write(buf, 0, n);
              current += n;
              // A fresh final copy per chunk, since the runnable runs later while current keeps
              // growing; one progress post is queued for each read of up to 8 KiB.
              final long now = current;
              mainHandler.post(new Runnable() {
                @Override
                public void run() {
                  callback.onProgress(now, total, false);
                }
              });
            }
          } finally {
            // Only the file is closed here; the body stream is released when the response is
            // closed in the outer finally.
            out.close();
          }
          final long done = current;
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              // Final progress reports done bytes as both current and total, then onSuccess with
              // the file; it is queued after all chunk progress posts.
              callback.onProgress(done, done, true);
              callback.onSuccess(file);
            }
          });
          // The handle is finished only after the file is written, and onFinish is posted last, so
          // it runs after onSuccess.
          handle.finish();
          post(callback, 0, null);
        } catch (IOException e) {
          // A read or write error goes through onFailure, which finishes the handle and reports
          // it, or only onComplete if the call was cancelled mid-stream.
          onFailure(call, e);
        } finally {
          response.close();
        }
      }
    });
    return handle;
  }

  private void deliverError(ResponseCallback callback, Exception e) {
    // Both go through the same handler queue from one thread, so onError always runs before
    // onFinish.
    post(callback, 1, e);
    post(callback, 0, null);
  }

  /**
   * what: 0 onFinish, 1 onError(e), 2 onComplete (cancelled).
   */
  private void post(final ResponseCallback callback, final int what, final Exception e) {
    // Posts from one thread run in the order they were made, which keeps the callback order set by
    // the callers.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (what == 0) {
          callback.onFinish();
        } else if (what == 1) {
          callback.onError(e);
        } else {
          callback.onComplete();
        }
      }
    });
  }
}
