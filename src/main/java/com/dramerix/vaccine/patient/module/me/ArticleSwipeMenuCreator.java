/*
 * Builds the swipe menu for every collected-article row: one delete item on the right side and
 * nothing on the left, which is why ArticleDeleteListener can ignore the menu index.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenu;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCreator;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuItem;

class ArticleSwipeMenuCreator implements SwipeMenuCreator {
    final MyCollectArticleFragment fragment;

    ArticleSwipeMenuCreator(MyCollectArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        // The item takes its context from the fragment's activity, so the fragment must be
        // attached when menus are created; 65 dp is converted to pixels for the screen density.
        SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.activity).setBackgroundDrawable(R.drawable.bg_swpie_delete)
                .setImage(R.mipmap.ic_sliding_delete)
                .setWidth(DensityUtil.dp2px(65))
                .setHeight(-1);
        swipeRightMenu.addMenuItem(deleteItem);
    }
}
