/*
 * Load callback for the web fragment; when a page load starts and the activity has a title bar, it
 * requests the article's favorite and share state.
 */
package com.dramerix.vaccine.patient.module;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class WebViewStartCallback extends ToastResponseCallback<String> {

    final WebViewActivity activity;

    WebViewStartCallback(WebViewActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.titleBar != null) activity.loadArticle();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
