/*
 * Opens a collected article's url when its row is tapped, after a page-view statistic is recorded.
 * The item and position are kept on the fragment so that a later re-favor event can put the
 * article back in the same place.
 */
package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class CollectedArticleClickListener implements ArticleAdapter.ArticleItemClickListener {
    final MyCollectArticleFragment fragment;

    CollectedArticleClickListener(MyCollectArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        StatisticsHelper.reportPage(fragment.activity, "YcMyCollectionAnyArticle");
        // With a null or empty list, navigation is skipped, although the statistic above has
        // already been sent.
        if (fragment.articleList != null && fragment.articleList.getList().size() > 0) {
            fragment.clickedItem = fragment.articleList.getList().get(position);
            fragment.clickedPosition = position;
            NavigationUtils.openUrl(fragment.activity, fragment.clickedItem.url);
        }
    }
}
