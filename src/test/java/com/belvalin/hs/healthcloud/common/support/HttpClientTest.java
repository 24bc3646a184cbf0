/*
 * Exercises HttpClient end to end against a JDK HttpServer on a loopback port. The server answers
 * every path with the current reply string and serves a 100-byte file with Range support under
 * /file. Each test sets reply, fires one client call, then blocks in TestSupport.waitUntil until
 * the callback records finish, so calls run one at a time and the last exchange and body can be
 * read afterwards. The server address is published through the vaccine.server system property
 * before any call. The tests expect requests to other hosts to arrive there with their paths kept.
 */
package com.belvalin.hs.healthcloud.common.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;
import com.belvalin.hs.healthcloud.common.entity.BaseResponse;
import com.belvalin.hs.healthcloud.common.entity.event.TokenEmptyEvent;
import com.belvalin.hs.healthcloud.common.entity.event.TokenExpiredEvent;
import com.belvalin.hs.healthcloud.common.exception.ApiException;
import com.belvalin.hs.healthcloud.common.http.DownloadRequest;
import com.belvalin.hs.healthcloud.common.http.RequestParams;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.SignedRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The HTTP layer against a JDK server: the reply envelope, loading and error views, request building,
 * resumed downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

  /**
   * Public class with a public field, so the reply's data object can be built and filled from
   * JSON.
   */
  public static class Item {
    public String name;
  }

  /** Records what the app delivers, in order. */
  static class Recorder<T> extends ToastResponseCallback<T> {
    /**
     * Callback names in arrival order, so tests can check which callbacks ran, that start comes
     * before the outcome and that finish comes last.
     */
    final List<String> calls = new ArrayList<>();
    Object data;
    Exception error;

    @Override public void onStart() { calls.add("start"); }
    /**
     * The super calls keep ToastResponseCallback's own handling in the path while data and errors
     * are captured.
     */
    @Override public void onSuccess(T d) { super.onSuccess(d); calls.add("success"); data = d; }
    @Override public void onList(List<T> l) { super.onList(l); calls.add("list"); data = l; }
    @Override public void onError(Exception e) { super.onError(e); calls.add("error"); error = e; }
    @Override public void onFinish() { calls.add("finish"); }
  }

  /**
   * Public onEvent methods are what greenrobot EventBus looks up by name when an object is
   * registered.
   */
  public static class Events {
    final List<Object> got = new ArrayList<>();
    public void onEvent(TokenExpiredEvent e) { got.add(e); }
    public void onEvent(TokenEmptyEvent e) { got.add(e); }
  }

  private HttpServer server;
  /**
   * Volatile because the handler thread writes these fields and the test thread reads them after
   * waitUntil.
   */
  private volatile String reply;
  private volatile HttpExchange last;
  private volatile byte[] lastBody;
  private volatile String lastRange;
  /**
   * Filled with 0 to 99, so every byte equals its own offset and a misplaced resume shows up in
   * the comparison.
   */
  private final byte[] file = new byte[100];

  @Before
  public void start() throws Exception {
    for (int i = 0; i < file.length; i++) file[i] = (byte) i;
    // Port 0 lets the system pick a free port; the real one is read back when the property is set.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", ex -> {
      lastBody = ex.getRequestBody().readAllBytes();
      last = ex;
      byte[] out = reply.getBytes(StandardCharsets.UTF_8);
      // Only JSON-looking replies get 200; anything else, such as the HTML page in envelope, is
      // sent as a 500.
      ex.sendResponseHeaders(reply.startsWith("{") ? 200 : 500, out.length);
      ex.getResponseBody().write(out);
      ex.close();
    });
    server.createContext("/file", ex -> {
      String range = lastRange = ex.getRequestHeaders().getFirst("Range");
      // Strips every non-digit, so "bytes=40-" becomes 40; with no Range header the whole file is
      // sent from offset 0.
      int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
      if (from >= file.length) {
        // A start at or past the end gets 416 with length -1, which HttpServer treats as no body.
        ex.sendResponseHeaders(416, -1);
      } else {
        // 206 with the remaining length, for example 100 - 40 = 60 bytes for a request resumed at
        // 40.
        ex.sendResponseHeaders(range == null ? 200 : 206, file.length - from);
        ex.getResponseBody().write(file, from, file.length - from);
      }
      ex.close();
    });
    server.start();
    System.setProperty("vaccine.server", "http://127.0.0.1:" + server.getAddress().getPort());
  }

  @After
  public void stop() {
    server.stop(0);
  }

  /**
   * Waits on finish rather than success, so both the success and error paths return; a timeout
   * fails the assertion instead of hanging.
   */
  private <T> Recorder<T> get(String body, Recorder<T> callback) {
    reply = body;
    new HttpClient().get("http://api.example/vaccine/api/x", new RequestParams(), callback);
    assertTrue(TestSupport.waitUntil(() -> callback.calls.contains("finish")));
    return callback;
  }

  @Test
  public void envelope() {
    // The empty braces make an anonymous subclass, so Item stays in its generic superclass and the
    // data can come back as an Item, as the cast below expects.
    Recorder<Item> ok = get("{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"a\"}}", new Recorder<Item>() {});
    assertEquals("[start, success, finish]", ok.calls.toString());
    assertEquals("a", ((Item) ok.data).name);
    // The host api.example is not contacted; the path arrives at the local server unchanged.
    assertEquals("/vaccine/api/x", last.getRequestURI().getPath());

    // A JSON array under data goes to onList instead of onSuccess.
    Recorder<Item> list = get("{\"code\":0,\"data\":[{\"name\":\"b\"}]}", new Recorder<Item>() {});
    assertEquals("b", ((List<Item>) list.data).get(0).name);

    // A non-zero code becomes an ApiException carrying that code and msg, delivered through
    // onError between start and finish.
    Recorder<Item> failed = get("{\"code\":2339,\"msg\":\"bound\"}", new Recorder<Item>() {});
    assertEquals("[start, error, finish]", failed.calls.toString());
    assertEquals(2339, ((ApiException) failed.error).getCode());
    assertEquals("bound", failed.error.getMessage());

    Events events = new Events();
    // Registered only around the two token replies; since each get waits for finish, the events
    // arrive in request order.
    EventBus.getDefault().register(events);
    get("{\"code\":12,\"msg\":\"expired\"}", new Recorder<Item>() {});
    get("{\"code\":10,\"msg\":\"login\"}", new Recorder<Item>() {});
    EventBus.getDefault().unregister(events);
    assertTrue(events.got.get(0) instanceof TokenExpiredEvent);
    assertTrue(events.got.get(1) instanceof TokenEmptyEvent);

    get("{\"code\":16,\"msg\":\"clock\",\"time_diff\":\"120\"}", new Recorder<Item>() {});
    // The code 16 reply makes the client copy time_diff into the static BaseResponse.sTimeDiff,
    // which stays set for later tests in the same JVM.
    assertEquals("120", BaseResponse.sTimeDiff);

    // The 500 with a non-JSON body still ends in onError, but with an exception other than
    // ApiException.
    Recorder<Item> broken = get("<html>down</html>", new Recorder<Item>() {});
    assertEquals("[start, error, finish]", broken.calls.toString());
    assertFalse(broken.error instanceof ApiException);
  }

  @Test
  public void viewStates() {
    FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
    // Index 0 counts retries and index 1 counts finishes; an array lets the anonymous class change
    // them.
    int[] retries = new int[2];
    ViewStateCallback<Item> callback = new ViewStateCallback<Item>(container) {
      @Override public void onRetry() { retries[0]++; }
      @Override public void onFinish() { retries[1]++; }
    };
    reply = "{\"code\":7,\"msg\":\"维护中\"}";
    new HttpClient().get("http://api.example/a", new RequestParams(), callback);
    // The loading view is added on the calling thread before any reply arrives.
    assertEquals(1, container.getChildCount());
    assertTrue(TestSupport.waitUntil(() -> retries[1] == 1));
    // After the error the container still holds exactly one child, now the error view showing the
    // server's msg.
    assertEquals(1, container.getChildCount());
    assertTrue(text(container).contains("维护中"));
    // Clicking the error view calls onRetry.
    container.getChildAt(0).performClick();
    assertEquals(1, retries[0]);

    reply = "{\"code\":0,\"data\":{\"name\":\"a\"}}";
    new HttpClient().get("http://api.example/a", new RequestParams(), callback);
    assertTrue(TestSupport.waitUntil(() -> retries[1] == 2));
    // A successful reply clears the container entirely.
    assertEquals(0, container.getChildCount());
  }

  /**
   * Concatenates the text of every TextView in the tree depth-first, so contains() can search the
   * whole error view.
   */
  private static String text(View view) {
    String out = view instanceof TextView ? ((TextView) view).getText().toString() : "";
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      out += text(((ViewGroup) view).getChildAt(i));
    }
    return out;
  }

  /**
   * Posts params and returns the raw request body as the server received it; asserting no error
   * makes a failed call fail here rather than in a later comparison.
   */
  private String send(RequestParams params) {
    Recorder<Object> done = new Recorder<>();
    reply = "{\"code\":0}";
    new HttpClient().post("http://service.example/vaccine/api/y", params, done);
    assertTrue(TestSupport.waitUntil(() -> done.calls.contains("finish")));
    assertNull(done.error);
    return new String(lastBody, StandardCharsets.UTF_8);
  }

  @Test
  public void requestBuilding() {
    RequestParams json = new RequestParams();
    json.setContentType("application/json");
    // The query parameter goes into the URL; getQuery decodes it, so the server sees the original
    // text with its space.
    json.addQueryParam("q", "疫苗 1");
    // A null map for addQueryParams and a null header value are both accepted, and the null header
    // is left out of the request.
    json.addQueryParams(null);
    json.addBodyParam("a", "1");
    json.addHeader("access-token", null);
    json.addHeader("app-name", "应用");
    // With application/json the body params are sent as one JSON object.
    assertEquals("{\"a\":\"1\"}", send(json));
    assertEquals("q=疫苗 1", last.getRequestURI().getQuery());
    assertNull(last.getRequestHeaders().getFirst("access-token"));
    // HttpServer reads header bytes as ISO-8859-1; turning them back into bytes and decoding them
    // as UTF-8 shows that the client sent the value as UTF-8.
    assertEquals("应用", new String(last.getRequestHeaders().getFirst("app-name").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));

    RequestParams multipart = new RequestParams();
    multipart.setContentType("multipart/form-data");
    multipart.addBodyParam("a", "1");
    // Multipart bodies carry each param as a named form-data part, and the Content-Type carries
    // the boundary.
    assertTrue(send(multipart).contains("name=\"a\""));
    assertTrue(last.getRequestHeaders().getFirst("Content-Type").startsWith("multipart/form-data; boundary="));

    SignedRequest signed = new SignedRequest();
    signed.addBodyParam("b", "2");
    // SignedRequest also sends its params as JSON and adds a non-empty signature header.
    assertEquals("{\"b\":\"2\"}", send(signed));
    assertFalse(last.getRequestHeaders().getFirst("signature").isEmpty());
  }

  @Test
  public void resumedDownload() throws Exception {
    File target = new File(Files.createTempDirectory("dl").toFile(), "a.apk");
    try (OutputStream out = new FileOutputStream(target)) {
      // Writes the first 40 bytes as a part already downloaded.
      out.write(file, 0, 40);
    }
    final long[] progress = new long[2];
    Recorder<File> done = new Recorder<File>() {
      @Override public void onProgress(long current, long total, boolean finished) { progress[0] = current; progress[1] = total; }
    };
    DownloadRequest request = new DownloadRequest("http://cdn.example/file");
    request.setSavePath(target.getPath());
    request.setResumable(true);
    new HttpClient().download(request, done);
    assertTrue(TestSupport.waitUntil(() -> done.calls.contains("finish")));
    // Resuming asks only for the bytes after the 40 already on disk.
    assertEquals("bytes=40-", lastRange);
    assertArrayEquals(file, Files.readAllBytes(target.toPath()));
    // Progress counts the bytes already on disk, so the last report is 40 + 60 = 100 of 100.
    assertEquals(100, progress[0]);
    assertEquals(100, progress[1]);

    Recorder<File> again = new Recorder<>();
    // The file is now complete, so the same request starts at 100 and the server answers 416; the
    // client reports this as an ApiException with that status as its code.
    new HttpClient().download(request, again);
    assertTrue(TestSupport.waitUntil(() -> again.calls.contains("finish")));
    assertEquals(416, ((ApiException) again.error).getCode());
  }
}
