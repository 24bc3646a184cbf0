/*
 * Swipe-menu click handler for collected articles that does not delete at once. It opens a
 * confirmation dialog whose confirm listener carries the tapped adapter position back to the
 * fragment.
 */
package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCloseable;

class ArticleDeleteListener implements OnSwipeMenuItemClickListener {
    final MyCollectArticleFragment fragment;

    ArticleDeleteListener(MyCollectArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuCloseable swipeLeftMenu, int adapterPosition, int menuPosition, int direction) {
        // menuPosition and direction are ignored, because ArticleSwipeMenuCreator adds just one
        // item, the right-side delete button.
        DensityUtil.showConfirmDialog(fragment.activity, "提示", "您确定要删除该文章收藏吗？", "确定", new ArticleDeleteConfirmListener(this, adapterPosition));
    }
}
