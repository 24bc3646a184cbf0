/*
 * Completes an article unfavorite started by MyCollectArticleFragment.removeArticle, with a
 * loading indicator shown from start to finish. On success it posts an ArticleFavorChangeEvent
 * with isFavor false so that EventBus subscribers, the fragment included, drop the article, and
 * then closes the open swipe menu.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.entity.ArticleItem;
import com.dramerix.vaccine.patient.entity.event.ArticleFavorChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import de.greenrobot.event.EventBus;

class ArticleUnfavorCallback extends ToastResponseCallback<String> {
    final MyCollectArticleFragment owner;
    final ArticleItem item;

    ArticleUnfavorCallback(MyCollectArticleFragment owner, ArticleItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onStart(){
        super.onStart();
        DensityUtil.showLoading(owner.activity);
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        // The list is not edited here; the row disappears only when the fragment's onEvent handles
        // this event.
        EventBus.getDefault().post(new ArticleFavorChangeEvent(item.id, false));
        owner.recyclerView.closeMenu();
    }

    @Override
    public void onFinish(){
        super.onFinish();
        DensityUtil.hideLoading(owner.activity);
    }
}
