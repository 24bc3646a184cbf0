/*
 * Handles the toggle-collect request started by WebViewActivity.toggleFavor. The favorite icon is
 * disabled in onStart and re-enabled in onFinish, so it cannot be tapped while the request is in
 * flight.
 */
package com.dramerix.vaccine.patient.module;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.event.ArticleFavorChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

import de.greenrobot.event.EventBus;

class FavorToggleCallback extends ToastResponseCallback<String> {

    final boolean wasFavor;
    final WebViewActivity activity;

    FavorToggleCallback(WebViewActivity activity, boolean wasFavor) {
        this.activity = activity;
        this.wasFavor = wasFavor;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.favorIcon.setEnabled(false);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        if (activity.favorIcon != null) {
            // The icon follows wasFavor, the state when the request began: false shows the
            // collected image, true shows the plain one.
            activity.favorIcon.setImageResource(!wasFavor ? R.mipmap.collected : R.mipmap.collect);
        }
        // Flipped rather than copied from wasFavor, then broadcast with the article id so other
        // screens can update the same article.
        activity.response.favorite = !activity.response.favorite;
        EventBus.getDefault().post(new ArticleFavorChangeEvent(activity.articleId, activity.response.favorite));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.favorIcon.setEnabled(true);
    }
}
