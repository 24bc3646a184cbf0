/*
 * Handles a tap on a draft row's swipe menu item by asking for confirmation in a dialog. The
 * actual delete runs in DeleteConfirmListener with the adapter position captured here.
 * menuPosition and direction are ignored, so any menu item on either side leads to the same
 * dialog.
 */
package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCloseable;

/**
 * 点击删除
 */
class DraftSwipeItemClickListener implements OnSwipeMenuItemClickListener {

    final DraftBoxActivity activity;

    DraftSwipeItemClickListener(DraftBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuCloseable bridge, int adapterPosition, int menuPosition, int direction) {
        DensityUtil.showConfirmDialog(activity, "提示", "您确定要删除该草稿吗？", "确定", new DeleteConfirmListener(this, adapterPosition));
    }
}
