/*
 * Extends RequestParams into a request that carries device and session headers plus a signature
 * computed just before it is built. The constructor records most headers twice: once in the parent
 * through addHeader, and once in a local list that is the only header set the signature covers.
 * buildRequest joins a fixed prefix, the request id and time, the lowercased URL path, the sorted
 * header list, the query string and the body, then signs that text with the user's key. All
 * parameters and the body must therefore be set before buildRequest runs.
 */
package com.dramerix.vaccine.patient.account;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dramerix.vaccine.patient.BaseApp;
import com.belvalin.hs.healthcloud.common.http.FormParam;
import com.belvalin.hs.healthcloud.common.http.Header;
import com.belvalin.hs.healthcloud.common.http.RequestParams;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.StringUtil;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;

import okhttp3.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

public class SignedRequest extends RequestParams {

    private String requestId;
    private String requestTime;
    /**
     * Headers that enter the signature, kept in name order once signing has run. request-id,
     * client-request-time and app-name are sent but not listed here, although the first two are
     * signed on their own line.
     */
    private final ArrayList<Header> headers = new ArrayList<>();


	public SignedRequest() {
        super();
        // JSON is the default. Only multipart/form-data makes the signature use form fields
        // instead of the body string.
        setContentType("application/json");

        Context context = BaseApp.getContext();

        addHeader("version", "1.3");
        headers.add(new Header("version", "1.3"));

        addHeader("app-version", ScreenUtils.getVersionName(context));
        headers.add(new Header("app-version", ScreenUtils.getVersionName(context)));

        addHeader("device", ScreenUtils.getDeviceId(context));
        headers.add(new Header("device", ScreenUtils.getDeviceId(context)));

        addHeader("screen-width", ScreenUtils.getScreenWidth() + "");
        headers.add(new Header("screen-width", ScreenUtils.getScreenWidth() + ""));

        addHeader("screen-height", ScreenUtils.getScreenHeight()+"");
        headers.add(new Header("screen-height", ScreenUtils.getScreenHeight()+""));

        addHeader("platform", "1");
        headers.add(new Header("platform", "1"));

        addHeader("os-version", ScreenUtils.getOsVersion());
        headers.add(new Header("os-version", ScreenUtils.getOsVersion()));

        addHeader("model", ScreenUtils.getModel());
        headers.add(new Header("model", ScreenUtils.getModel()));

        addHeader("access-token", AccountManager.getInstance().getCurrentUser().token);
        headers.add(new Header("access-token", AccountManager.getInstance().getCurrentUser().token));

        String channel = "channel";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the lookup throws, for example when there is no metadata, the default value
            // "channel" is kept. If the key is simply absent, getString yields null.
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        addHeader("channel", channel);
        headers.add(new Header("channel", channel));

		// A new id is made for every request, and the same value is both sent and signed.
		requestId = UUID.randomUUID().toString();
		addHeader("request-id", requestId);
		// ZZ formats the zone as an offset such as +0800. The formatted text is sent and signed
		// unchanged.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
		requestTime = df.format(new Date(System.currentTimeMillis()));
        addHeader("client-request-time", requestTime);

        addHeader("app-name", NavigationUtils.getAppName(context));
	}

	// Computes the "signature" header from the request ids, path, sorted headers, query and body
	private void buildSignature() {
		try {
			StringBuilder baseBuilder = new StringBuilder();
			String secretKey = "YOUR_SIGN_PREFIX";
			baseBuilder.append(secretKey).append("\n");
			baseBuilder.append(String.format("request-id=%s@client-request-time=%s\n", requestId, requestTime));

			if (!TextUtils.isEmpty(url)) {
				Uri uri = Uri.parse(url);
                String path = uri.getPath();
                if (path != null) {
                    // Trims everything before /api and lowercases the rest. For example,
                    // /vaccine/api/bbs/comment/list becomes /api/bbs/comment/list. A path that
                    // already starts with /api gives index 0 and is kept whole.
                    int index = path.indexOf("/api");
                    if (index > 0) {
                        path = path.substring(index);
                    }
                    path = path.toLowerCase();
                    baseBuilder.append(path);
                }
			}

            baseBuilder.append("+");

			// Sorting by name makes the signed text independent of the order in which the
			// constructor added headers.
			Collections.sort(headers, new HeaderComparator(this));

			StringBuilder headerBuilder = new StringBuilder();
			for (Header header : headers) {
                // Null or empty values are written as name= so the field still appears in the
                // signed text.
                String value = TextUtils.isEmpty(header.getValue()) ? "" : header.getValue();
				headerBuilder.append(header.getName()).append("=").append(value).append("&");
			}

            // Drops the trailing & so the header section ends on its last value.
            if (headerBuilder.toString().endsWith("&")) {
                headerBuilder.deleteCharAt(headerBuilder.length() - 1);
            }
            baseBuilder.append(headerBuilder);
			baseBuilder.append("+");

			// query字段的拼装
			baseBuilder.append(buildQueryString(true));

            // body字段的拼装
			if ("multipart/form-data".equals(contentType)) {
				Collections.sort(bodyParams, new ParamComparator(this));

				for (FormParam param : bodyParams) {
                    // Empty form values are skipped entirely, so they do not appear in the signed
                    // text.
                    if (!TextUtils.isEmpty(param.getValue())) {
                        baseBuilder.append(param.getName()).append("=").append(param.getValue()).append("&");
                    }
				}

                if (baseBuilder.toString().endsWith("&")) {
                    baseBuilder.deleteCharAt(baseBuilder.length() - 1);
                }
			} else {
				// The body is the JSON string produced by setBody, signed exactly as it will be
				// sent.
				String jsonStr = body;
				if (!TextUtils.isEmpty(jsonStr)) {
					baseBuilder.append(jsonStr);
				}
			}
			secretKey = "YOUR_SIGN_SUFFIX";
			baseBuilder.append("\n").append(secretKey);

			String hmacKey = AccountManager.getInstance().getCurrentUser().key;
			// When the current user has no key, the fixed fallback key is used for signing.
			if (TextUtils.isEmpty(hmacKey)) {
				hmacKey = "YOUR_DEFAULT_SIGN_KEY";
			}
			String signature = StringUtil.sign(baseBuilder.toString(), hmacKey);
			setHeader("signature", signature);


		} catch(Exception e) {
			// A failure is only printed, so the request is still built, without a fresh signature
			// header.
			e.printStackTrace();
		}
	}

	@Override
	public Request buildRequest() {
		// Signing happens here so that it covers every parameter added after construction.
		buildSignature();
		return super.buildRequest();
	}

    @Override
    public void setBody(Object data) {
        // Serializes with fastjson, and this string is both the body and part of the signature.
        body = JSON.toJSONString(data);
    }

    public ArrayList<Header> getHeaders() {
        // Returns the live list, not a copy, and it is reordered by name whenever a signature is
        // built.
        return headers;
    }
}
