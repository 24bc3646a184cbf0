/*
 * Reports a click on the upper discover ad to statistics, then opens the ad's link. The fragment's
 * activity is the context for both calls.
 */
package com.dramerix.vaccine.patient.module.discover;

import android.view.View;

import com.dramerix.vaccine.patient.entity.Discover;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles clicks on the upper ad, the one whose position code is "u_m".
 */
class UpperAdClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;
    final Discover.AppAdvertisement advertisement;

    UpperAdClickListener(DiscoverFragment fragment, Discover.AppAdvertisement advertisement) {
        this.fragment = fragment;
        this.advertisement = advertisement;
    }

    @Override
    public void onClick(View v) {
        // Carries a single entry, "position", sent along with the event.
        Map<String, String> map = new HashMap<>();
        // The fixed position "1" is reported because this is the first ad slot.
        map.put("position", "1");
        // Sent before openUrl, so the event goes out even if opening the link then throws.
        StatisticsHelper.reportEvent(fragment.activity, "YcDiscoveryUpperAdArticleDetails", map);
        // Opens the ad's hoplinks rather than its image url.
        NavigationUtils.openUrl(fragment.activity, advertisement.hoplinks);
    }
}
