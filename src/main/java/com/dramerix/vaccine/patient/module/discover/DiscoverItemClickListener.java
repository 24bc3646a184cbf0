/*
 * Handles a tap on a recommended article row. It reports a statistics event with the tapped
 * position and opens the URL of the article at that position in the fragment's articles list; a
 * null entry opens nothing.
 */
package com.dramerix.vaccine.patient.module.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.ArticleItem;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

import java.util.HashMap;
import java.util.Map;

class DiscoverItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final DiscoverFragment fragment;

    DiscoverItemClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Map<String, String> map = new HashMap<>();
        // The position is sent as a decimal string, e.g. 4 becomes "4".
        map.put("position", position + "");
        StatisticsHelper.reportEvent(fragment.activity, "YcDiscoveryRecommendKnowledgeArticleDetails", map);
        // articles is kept pointing at articleList's list by RecommendListCallback, so the index
        // matches the row shown.
        ArticleItem item = fragment.articles.get(position);
        if (item != null)
            NavigationUtils.openUrl(fragment.activity, item.url);
    }
}
