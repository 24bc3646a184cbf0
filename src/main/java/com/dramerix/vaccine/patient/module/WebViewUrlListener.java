/*
 * URL interceptor that allows every navigation except one whose query part contains goback, which
 * closes the activity instead of loading.
 */
package com.dramerix.vaccine.patient.module;

import com.belvalin.hs.healthcloud.common.WebViewHost;

class WebViewUrlListener implements WebViewHost.UrlInterceptor{

    final WebViewActivity activity;

    WebViewUrlListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldLoad(String url) {
        boolean result = false;
        int index = url.indexOf("?");
        // index > 0 means a question mark after the first character: a.html?goback=1 finishes,
        // a.html?x=1 loads, and any substring match such as ?mode=gobackward also closes.
        if(index > 0){
            String querys = url.substring(index);
            if(querys.contains("goback")) {
                activity.finish();
            } else {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }
}
