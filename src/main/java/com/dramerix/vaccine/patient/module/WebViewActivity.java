/*
 * Shows a network URL, taken from the "shareUrl" extra, inside a WebViewHost fragment, set up from
 * intent extras and from the URL's own query parameters. initView creates the fragment, and
 * initData uses it, so initView must run first. When a token is required, headers from a
 * SignedRequest are attached to the web requests, and they are rebuilt whenever an
 * AccountChangeEvent arrives. onNewIntent reuses the same activity and runs initData again with
 * the new extras.
 */
package com.dramerix.vaccine.patient.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.ArticleApi;
import com.dramerix.vaccine.patient.account.SignedRequest;
import com.dramerix.vaccine.patient.entity.WebViewResponse;
import com.dramerix.vaccine.patient.entity.event.AccountChangeEvent;
import com.belvalin.hs.healthcloud.common.WebViewHost;
import com.belvalin.hs.healthcloud.common.http.Header;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Web page screen; it finishes itself when the URL is missing, not http/https, or opaque.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * 页面名称
     */
    String title;

    /**
     * 网页地址，如果有参数，参数也在地址里混合
     */
    private String shareUrl;

    /**
     * 是否显示底部工具条,默认不显示
     */
    private boolean showBottomBar;

    /**
     * 是否显示标题栏，默认显示
     */
    private boolean showTitle;


    private WebViewHost webFragment;

    /**
     * Query parameters of shareUrl, filled in initData; null until then, which loadArticle checks.
     */
    private Map<String, String> queryParams;
    String articleId;
    private String forType;
    /**
     * Starts from the "isToken" extra and can be switched on by the portal host or prefix checks
     * in initData; when true, signed headers go with each load.
     */
    private boolean tokenRequired;
    ImageView favorIcon;
    public WebViewResponse response;
    boolean isFavorite;
    private boolean needGestureCheck;
    private boolean cacheAble;
    private String rightButtonTitle;
    String rightButtonUrl;


    /**
     * Sets only shareUrl, so the other extras keep their defaults: title shown, caching on, no
     * token unless the URL implies one.
     */
    public static class WebViewIntentBuilder {
        private Context context;
        private Intent intent;

        public WebViewIntentBuilder(Context context) {
            this.context = context;
            intent = new Intent();
        }

        public WebViewIntentBuilder setShareUrl(String shareUrl) {
            intent.putExtra("shareUrl", shareUrl);
            return this;
        }

        public void start() {
            intent.setClass(context, WebViewActivity.class);
            // Activities of this app go through startActivityBypassFlags; any other Context uses a
            // plain startActivity.
            if(context instanceof BaseActivity) {
                ((BaseActivity)context).startActivityBypassFlags(intent, true);
            } else {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only when the fragment reports it could not go back in its own
        // history.
        if (!webFragment.goBack()) super.onBackPressed();
    }

    @Override
    protected void initView() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        webFragment = new WebViewHost();
        // Default progress colour; a valid nav_bar_color query parameter replaces it in initData.
        webFragment.setProgressColor(getResources().getColor(R.color.h5_progress));
        beginTransaction.replace(R.id.content, webFragment);
        beginTransaction.commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        shareUrl = getIntent().getStringExtra("shareUrl");
        title = getIntent().getStringExtra("title");
        showBottomBar = getIntent().getBooleanExtra("show_bottom_bar", false);
        tokenRequired = getIntent().getBooleanExtra("isToken", false);
        // cache_able is the only flag here that defaults to true.
        cacheAble = getIntent().getBooleanExtra("cache_able", true);
        rightButtonTitle = getIntent().getStringExtra("right_button_title");
        rightButtonUrl = getIntent().getStringExtra("right_button_url");

        if (!TextUtils.isEmpty(shareUrl) && URLUtil.isNetworkUrl(shareUrl)) {
            webFragment.setCacheAble(cacheAble);
            Uri uri = Uri.parse(shareUrl);
            // Query parsing on an opaque URI is not supported by Uri, so the screen closes
            // instead.
            if (uri.isOpaque()) {
                WebViewActivity.this.finish();
                return;
            }
            queryParams = new HashMap<String, String>();
            Set<String> names = NavigationUtils.getQueryParameterNames(uri);
            if (names != null) {
                for (String name : names) {
                    queryParams.put(name, uri.getQueryParameter(name));
                }
            }
            String portalHost = Uri.parse("http://portal.example/vaccine-h5").getHost();
            boolean portalUrl = portalHost != null && portalHost.equalsIgnoreCase(uri.getHost());
            if(!tokenRequired)tokenRequired = portalUrl && "1".equals(queryParams.get("isToken"));
            // This fallback is a case-sensitive prefix match on the raw string.
            if(!tokenRequired) tokenRequired = shareUrl.startsWith("http://portal.example/vaccine-h5");
            if (queryParams.containsKey("nav_bar_color") && titleBar != null) {
                int color;
                try {
                    String colorStr = queryParams.get("nav_bar_color");
                    // "ff0000" becomes "#ff0000"; an unparsable value throws and is swallowed, so
                    // the default colours stay.
                    color = Color.parseColor(colorStr.startsWith("#") ? colorStr : "#" + colorStr);
                    titleBar.setBackgroundColor(color);
                    webFragment.setProgressColor(color);
                } catch (Exception ignore) {

                }
            }
            articleId = uri.getQueryParameter("id");
            forType = uri.getQueryParameter("for_type");
            // Headers are set before loadUrl so the first request already carries them.
            if (tokenRequired) {
                syncCookies();
            }

            webFragment.setUrlInterceptor(new WebViewUrlListener(this));
            webFragment.loadUrl(shareUrl);
            webFragment.setLoadCallback(new WebViewStartCallback(this));

            if (titleBar != null) {
                // Without a title extra, the title is supplied by the page through the callback.
                if (TextUtils.isEmpty(title)) {
                    webFragment.setTitleCallback(new WebViewTitleCallback(this));
                } else {
                    titleBar.setTitle(title);
                }
                if(!TextUtils.isEmpty(rightButtonTitle)) {
                    titleBar.addAction(new RightButtonListener(this, rightButtonTitle));
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected boolean hasTitleBar() {
        return showTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so hasTitleBar returns the extra's value if the base class
        // asks during creation.
        showTitle = getIntent().getBooleanExtra("is_show_title", true);
        needGestureCheck = getIntent().getBooleanExtra("need_gesture_check", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onEvent(AccountChangeEvent event) {
        super.onEvent(event);
        // After an account change the signed headers are rebuilt before the reload, then the
        // favourite state is fetched again.
        if (tokenRequired) {
            syncCookies();
        }
        webFragment.reload();
        loadArticle();
    }

    /**
     * Lets SignedRequest build headers for shareUrl plus its query; a repeated header name keeps
     * its last value.
     */
    private void syncCookies() {
        SignedRequest request = new SignedRequest();
        request.setUrl(shareUrl);
        request.addQueryParams(queryParams);
        ArrayList<Header> his = request.getHeaders();
        HashMap<String, String> map = new HashMap<String, String>();
        if (his != null) {
            for (Header hi : his) {
                map.put(hi.getName(), hi.getValue());
            }
        }
        webFragment.setHeaders(map);
    }

    final void loadArticle(){
        // Runs only for pages opened with for_type=article, after initData has parsed the query.
        if("article".equals(forType) && queryParams != null){
            new ArticleApi().isCollected(queryParams, new WebViewResponseCallback(this));
        }
    }

    /**
     * was is the current favourite state and is handed to both the API call and its callback.
     */
    final void toggleFavor(boolean was){
        new ArticleApi().toggleCollect(articleId, was, new FavorToggleCallback(this, was));
    }

    final void reportShare(){
        new ArticleApi().addShare(articleId, new ArticleCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so initData reads the new extras; is_show_title and
        // need_gesture_check are read only in onCreate.
        setIntent(intent);
        initData(null);
    }
}
