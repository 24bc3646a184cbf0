/*
 * Handles a tap on the first category tab of the discover header. It reports a statistics event
 * with the tab's name, then starts DiscoverArticleActivity with the tab's id and name as the
 * "tab_id" and "tab_name" extras. That activity reads them to fetch the sub-tabs and set its
 * title.
 */
package com.dramerix.vaccine.patient.module.discover;

import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.entity.Discover;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

class FirstTabClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;
    final Discover.ArticleTab tab;

    FirstTabClickListener(DiscoverFragment fragment, Discover.ArticleTab tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> map = new HashMap<>();
        map.put("click", tab.name);
        StatisticsHelper.reportEvent(fragment.activity, "YcDiscoveryClassify", map);
        Intent intent = new Intent(fragment.activity, DiscoverArticleActivity.class);
        intent.putExtra("tab_id", tab.id);
        intent.putExtra("tab_name", tab.name);
        fragment.startActivity(intent);
    }
}
