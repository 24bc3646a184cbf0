/*
 * Turns the article's collected-state response into title-bar actions. On a non-null response it
 * stores it in the activity, clears existing actions, then adds the favorite icon with its
 * starting image and, only when share data exists, a share icon. The listeners hold this callback
 * to reach the activity later, and failures are not toasted.
 */
package com.dramerix.vaccine.patient.module;

import android.widget.ImageView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.WebViewResponse;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class WebViewResponseCallback extends ToastResponseCallback<WebViewResponse> {

    final WebViewActivity activity;
    WebViewResponseCallback(WebViewActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onSuccess(WebViewResponse webViewResponse) {
        super.onSuccess(webViewResponse);
        if (webViewResponse != null) {
            activity.response = webViewResponse;
            activity.isFavorite = webViewResponse.favorite;
            //reset
            activity.titleBar.removeAllActions();
            activity.favorIcon = (ImageView) activity.titleBar.addAction(new FavorClickListener(this, R.mipmap.collect));
            activity.favorIcon.setImageResource(webViewResponse.favorite ? R.mipmap.collected : R.mipmap.collect);
            if (webViewResponse.shareDto != null) {
                activity.titleBar.addAction(new ShareClickListener(this, R.mipmap.share));
            }
        }
    }

    @Override
    public boolean shouldToast() {
        return false;
    }
}
