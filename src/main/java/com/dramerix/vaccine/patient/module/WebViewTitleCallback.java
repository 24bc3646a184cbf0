package com.dramerix.vaccine.patient.module;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class WebViewTitleCallback extends ToastResponseCallback<String> {

    final WebViewActivity activity;

    WebViewTitleCallback(WebViewActivity activity) {
       this.activity = activity;
    }

    /**
     * Used only when no title extra was given; the page title received is stored on the activity
     * and shown in the title bar.
     */
    @Override
    public void onSuccess(String title) {
        super.onSuccess(title);
        activity.title = title;
        activity.titleBar.setTitle(title);
    }
}
