/*
 * Collects one request's url, method, query, headers and body as plain values and turns them into
 * an OkHttp Request in buildRequest. The body comes from one of three sources chosen by
 * contentType: multipart form parts, a JSON string, or url-encoded form fields. For JSON,
 * addBodyParam rebuilds the string on each call from every body param so far, so setContentType
 * must come before the first addBodyParam for that param to reach the JSON. The method defaults to
 * GET, which never gets a body.
 */
package com.belvalin.hs.healthcloud.common.http;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * What one request sends: url, query, headers and a body (JSON, multipart or form fields).
 */
public class RequestParams {

  protected String url;
  protected String body;
  protected List<FormParam> bodyParams = new ArrayList<>();
  protected String contentType;
  private final List<FormParam> queryParams = new ArrayList<>();
  private final List<Header> headers = new ArrayList<>();
  private String method = "GET";

  public void setUrl(String url) {
    this.url = url;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public void addHeader(String name, String value) {
    headers.add(new Header(name, value));
  }

  /**
   * Removes every header of this name, ignoring case as HTTP names do, then adds one; walking
   * backwards keeps a removal from skipping the next entry.
   */
  public void setHeader(String name, String value) {
    for (int i = headers.size() - 1; i >= 0; i--) {
      if (headers.get(i).getName().equalsIgnoreCase(name)) {
        headers.remove(i);
      }
    }
    addHeader(name, value);
  }

  public void addQueryParam(String name, String value) {
    queryParams.add(new FormParam(name, value));
  }

  public void addQueryParams(Map<String, String> params) {
    if (params != null) {
      for (Map.Entry<String, String> e : params.entrySet()) {
        addQueryParam(e.getKey(), e.getValue());
      }
    }
  }

  /**
   * With a JSON content type the body is kept as the JSON object of all body params.
   */
  public void addBodyParam(String name, String value) {
    bodyParams.add(new FormParam(name, value));
    if (isJson()) {
      // LinkedHashMap keeps first-insertion order and a repeated name takes its last value: a=1,
      // b=2, a=3 gives {"a":"3","b":"2"}.
      Map<String, String> map = new LinkedHashMap<>();
      for (FormParam p : bodyParams) {
        map.put(p.getName(), p.getValue());
      }
      body = JSON.toJSONString(map);
    }
  }

  public void setBody(Object data) {
    // A String is used as given, anything else is serialised by fastjson; a later addBodyParam
    // with a JSON type overwrites it.
    body = data instanceof String ? (String) data : JSON.toJSONString(data);
  }

  /**
   * "k=v&k=v" of the query params (null values as empty), sorted by name when asked.
   */
  public String buildQueryString(boolean sorted) {
    List<FormParam> list = new ArrayList<>(queryParams);
    if (sorted) {
      Collections.sort(list, new Comparator<FormParam>() {
        @Override
        public int compare(FormParam a, FormParam b) {
          // Names compare by String.compareTo, so uppercase sorts before lowercase; neither names
          // nor values are URL-encoded in this string.
          return a.getName().compareTo(b.getName());
        }
      });
    }
    StringBuilder sb = new StringBuilder();
    for (FormParam p : list) {
      if (sb.length() > 0) {
        sb.append('&');
      }
      sb.append(p.getName()).append('=').append(p.getValue() == null ? "" : p.getValue());
    }
    return sb.toString();
  }

  private boolean isJson() {
    return contentType != null && contentType.startsWith("application/json");
  }

  public Request buildRequest() {
    // HttpUrl.get throws IllegalArgumentException for a url that is not http or https; these
    // params are appended to any query the url already has.
    HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
    for (FormParam p : queryParams) {
      // addQueryParameter encodes the name and value, unlike buildQueryString.
      urlBuilder.addQueryParameter(p.getName(), p.getValue() == null ? "" : p.getValue());
    }
    Request.Builder builder = new Request.Builder().url(urlBuilder.build());
    // OkHttp's addHeader refuses null and non-ASCII values (access-token when logged out, the model)
    okhttp3.Headers.Builder hb = new okhttp3.Headers.Builder();
    for (Header h : headers) {
      // Null values are dropped rather than sent empty.
      if (h.getValue() != null) {
        hb.addUnsafeNonAscii(h.getName(), h.getValue());
      }
    }
    builder.headers(hb.build());
    RequestBody requestBody = null;
    if ("multipart/form-data".equals(contentType)) {
      MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
      boolean hasPart = false;
      for (FormParam p : bodyParams) {
        if (p.getValue() != null) {
          mb.addFormDataPart(p.getName(), p.getValue());
          hasPart = true;
        }
      }
      // With no non-null part there is no multipart body, since MultipartBody.Builder.build throws
      // when no part was added.
      requestBody = hasPart ? mb.build() : null;
    } else if (isJson()) {
      // For JSON only the body string counts; bodyParams reach it through addBodyParam.
      if (body != null) {
        requestBody = RequestBody.create(MediaType.parse(contentType), body);
      }
    } else if (!bodyParams.isEmpty()) {
      FormBody.Builder fb = new FormBody.Builder();
      for (FormParam p : bodyParams) {
        fb.add(p.getName(), p.getValue() == null ? "" : p.getValue());
      }
      requestBody = fb.build();
    }
    if (!HttpMethod.permitsRequestBody(method)) {
      // OkHttp allows no body with GET or HEAD, so any body built above is dropped.
      requestBody = null;
    } else if (requestBody == null && HttpMethod.requiresRequestBody(method)) {
      // POST, PUT and PATCH need a body in OkHttp, so they get an empty one: "{}" for JSON, else
      // "" under the content type or text/plain.
      requestBody = RequestBody.create(MediaType.parse(contentType == null ? "text/plain" : contentType), isJson() ? "{}" : "");
    }
    return builder.method(method, requestBody).build();
  }
}
