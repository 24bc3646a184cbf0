/*
 * Receives one page of recommended articles for DiscoverFragment and merges it into articleList.
 * It points the fragment's articles field at the merged list and pushes that list to the adapter
 * from the start position refresh returns. A page that leaves the list empty leaves the adapter
 * untouched. Page 2 ends the footer refresh, any other value the header refresh, and load-more
 * follows articleList.more.
 */
package com.dramerix.vaccine.patient.module.discover;

import com.dramerix.vaccine.patient.entity.ArticleItem;
import com.dramerix.vaccine.patient.entity.ArticleList;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

import java.util.ArrayList;

class RecommendListCallback extends ToastResponseCallback<ArticleList> {
    final DiscoverFragment fragment;
    final int page;

    RecommendListCallback(DiscoverFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(ArticleList entity) {
        super.onSuccess(entity);
        int startPos = fragment.articleList.refresh(page, entity);
        // Keeping articles on the same list the adapter shows lets a tapped row index the article
        // it displays.
        fragment.articles = (ArrayList<ArticleItem>) fragment.articleList.getList();
        if (!fragment.articleList.isListEmpty()) {
            // articleAdapter is set in initData, so this branch only creates one if that field is
            // null.
            if (fragment.articleAdapter == null) {
                fragment.articleAdapter = new ArticleAdapter(fragment.activity, fragment.articleList.getList());
                fragment.recyclerView.setAdapter(fragment.articleAdapter);
            } else {
                fragment.articleAdapter.replaceItems(fragment.articleList.getList(), startPos);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (page == 2) {
            fragment.refreshView.onFooterRefreshComplete();
        } else {
            fragment.refreshView.onHeaderRefreshComplete();
        }
        fragment.refreshView.setLoadMoreEnable(fragment.articleList.more);
    }
}
