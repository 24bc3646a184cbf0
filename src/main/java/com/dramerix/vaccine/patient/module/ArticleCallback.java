/*
 * Callback passed with the share-count request from WebViewActivity.reportShare, relying entirely
 * on inherited ToastResponseCallback behavior.
 */
package com.dramerix.vaccine.patient.module;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class ArticleCallback extends ToastResponseCallback<String> {
    final WebViewActivity activity;

    ArticleCallback(WebViewActivity activity) {
        this.activity = activity;
    }


}
