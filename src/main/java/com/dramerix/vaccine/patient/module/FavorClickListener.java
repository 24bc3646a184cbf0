/*
 * Favorite icon action in the title bar: on tap it logs a statistics page event and asks the
 * activity to flip the article's favorite state. It passes the current value from the last fetched
 * response, which FavorToggleCallback then uses to pick the new icon.
 */
package com.dramerix.vaccine.patient.module;

import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

class FavorClickListener extends TitleBar.ImageAction {

    final WebViewResponseCallback parentCallback;
    FavorClickListener(WebViewResponseCallback parentCallback, int favor) {
        super(favor);
        this.parentCallback = parentCallback;
    }

    @Override
    public void performAction(View v) {
        StatisticsHelper.reportPage(parentCallback.activity, "YcDiscoveryFav");
        parentCallback.activity.toggleFavor(parentCallback.activity.response.favorite);
    }
}
