/*
 * Builds the swipe menu for every baby row: a single delete item on the right side and nothing on
 * the left, whatever the view type.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenu;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCreator;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuItem;

class BabySwipeMenuCreator implements SwipeMenuCreator {
    final MyBabyListActivity activity;

    BabySwipeMenuCreator(MyBabyListActivity myBabyListActivity) {
        this.activity = myBabyListActivity;
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        // The width is 65dp converted to pixels by DensityUtil; the height of -1 equals the
        // platform's MATCH_PARENT constant.
        swipeRightMenu.addMenuItem(new SwipeMenuItem(this.activity).setBackgroundDrawable(R.drawable.bg_swpie_delete).setImage(R.mipmap.ic_sliding_delete).setWidth(DensityUtil.dp2px(65)).setHeight(-1));
    }
}
