/*
 * Handles each collected-article request started by MyCollectArticleFragment.loadArticles, whose
 * action code arrives as page (0 initial, 1 header refresh, 2 load more). A response is merged
 * into the fragment's ArticleList, and then the empty view is shown, the adapter is built, or the
 * adapter is given the new list; finally the pull-to-refresh indicator that started the request is
 * closed.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.ArticleList;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class ArticleListCallback extends ViewStateCallback<ArticleList> {
    final MyCollectArticleFragment owner;
    final int page;

    ArticleListCallback(MyCollectArticleFragment owner, BaseFragment fragment, int viewMode, int page) {
        super(fragment, viewMode);
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onSuccess(ArticleList resp) {
        super.onSuccess(resp);
        owner.articleList.refresh(page, resp);
        if (owner.articleList.isListEmpty()) {
            showEmptyWithIcon(true, "暂无收藏内容", R.mipmap.ic_no_fav);
        } else {
            // The adapter is built here, so it stays null until the first non-empty response, and
            // the item click listener is attached only when it is created.
            if (owner.adapter == null) {
                owner.adapter = new ArticleAdapter(owner.activity, owner.articleList.getList());
                owner.adapter.setOnItemClickListener(owner.itemClickListener);
                owner.recyclerView.setAdapter(owner.adapter);
            } else {
                owner.adapter.setArticles(owner.articleList.getList());
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Only load more (2) used the footer indicator; every other code, including the initial
        // load 0, closes the header one.
        if (page == 2) {
            owner.refreshView.onFooterRefreshComplete();
        } else {
            owner.refreshView.onHeaderRefreshComplete();
        }
        // Load-more stays enabled only while the list reports more pages.
        owner.refreshView.setLoadMoreEnable(owner.articleList.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry always restarts from the initial load (0), whatever action failed.
        owner.loadArticles(0);
    }
}
