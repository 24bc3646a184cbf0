/*
 * Handles a tap on an article row in a tab's list. It reports a statistics event carrying the
 * tapped position, then opens the URL of the article at that position in the fragment's
 * ArticleList.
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

class ArticleItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final ArticleListFragment fragment;

    ArticleItemClickListener(ArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        Map<String, String> map = new HashMap<>();
        // The position travels as a decimal string, e.g. the third row gives "2".
        map.put("position", position + "");
        StatisticsHelper.reportEvent(fragment.activity, "YcDiscoveryBKArticleDetails", map);
        // Reads the list the adapter was built or updated from, so the row position picks the
        // article shown in that row.
        ArticleItem item = fragment.articleList.getList().get(position);
        NavigationUtils.openUrl(fragment.activity, item.url);
    }
}
