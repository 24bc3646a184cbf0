/*
 * Builds the swipe menu for each draft row. It adds a single delete item with a drawable
 * background, an icon, white text and a width of 65 dp converted to pixels, on the right side
 * only. The left menu and the position argument are unused, so every row gets the same menu.
 */
package com.dramerix.vaccine.patient.module.me;

import android.graphics.Color;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenu;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCreator;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuItem;

/**
 * 滑动删除
 */
class DraftSwipeMenuCreator implements SwipeMenuCreator{
    final DraftBoxActivity activity;

    DraftSwipeMenuCreator(DraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(final SwipeMenu left, SwipeMenu right, int position) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                .setBackgroundDrawable(R.drawable.bg_swpie_delete)
                .setImage(R.mipmap.ic_sliding_delete)
                .setWidth(DensityUtil.dp2px(65))
                .setTextColor(Color.WHITE);
        right.addMenuItem(deleteItem);
    }
}
