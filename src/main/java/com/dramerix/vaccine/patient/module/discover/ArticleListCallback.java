/*
 * Receives one page of articles for ArticleListFragment and merges it into the fragment's
 * ArticleList. It then creates the adapter or updates it from the start position that refresh
 * returns. The page value is the load mode: 2 ends the footer refresh and any other value ends the
 * header refresh. Load-more stays enabled only while the list reports more, and a retry reloads
 * with mode 0.
 */
package com.dramerix.vaccine.patient.module.discover;

import android.view.ViewGroup;

import com.dramerix.vaccine.patient.entity.ArticleList;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class ArticleListCallback extends ViewStateCallback<ArticleList> {
    final ArticleListFragment fragment;
    final int page;

    ArticleListCallback(ArticleListFragment fragment, ViewGroup viewToBlock, int tag, int page) {
        super(viewToBlock, tag);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(ArticleList entity) {
        super.onSuccess(entity);
        int startPos = fragment.articleList.refresh(page, entity);
        if (fragment.articleList.isListEmpty()) {
            // An empty result shows the empty state and builds no adapter.
            setEmptyVisible(true);
            return;
        }

        // The adapter is created and attached on the first non-empty result; later pages reuse it
        // through replaceItems.
        if (fragment.adapter == null) {
            fragment.adapter = new ArticleAdapter(fragment.activity, fragment.articleList.getList());
            fragment.recyclerView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.replaceItems(fragment.articleList.getList(), startPos);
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
        // Runs after success or failure, so a failed load still stops the spinner and keeps
        // load-more in step with the list.
        fragment.refreshView.setLoadMoreEnable(fragment.articleList.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        fragment.loadPage(0);
    }
}
