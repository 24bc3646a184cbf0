/*
 * Receives the sub-tabs of one category for DiscoverArticleActivity. A non-empty list installs a
 * new ArticlePagerAdapter on the pager and links the tab strip to it, and an empty or missing list
 * shows the empty state. A retry reloads the sub-tabs.
 */
package com.dramerix.vaccine.patient.module.discover;

import com.dramerix.vaccine.patient.entity.ArticleTabResponse;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class TabArticleCallback extends ViewStateCallback<ArticleTabResponse> {

    final DiscoverArticleActivity activity;

    TabArticleCallback(DiscoverArticleActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override public void onSuccess(ArticleTabResponse article) {
        super.onSuccess(article);
        // A null body returns before the empty state is set, so neither pager nor empty view
        // changes.
        if (article == null) return;

        if (article.getList() != null && article.getList().size() > 0) {
            // Constructing the adapter also sets activity.articleTabs, which the page-change
            // listener reads.
            activity.pager.setAdapter(activity.new ArticlePagerAdapter(
                    activity.getSupportFragmentManager(),
                    article.getList()));
            activity.tabStrip.setViewPager(activity.pager);
        } else {
            // An empty tab list shows the empty state instead of a pager.
            setEmptyVisible(true);
        }
    }

    @Override public void onRetry() {
        super.onRetry();
        activity.loadArticleTabs();
    }

}
