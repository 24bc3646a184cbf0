/*
 * Responds to a tap on a row's swipe menu by opening a confirmation dialog. Deletion happens only
 * on confirm, in DeleteConfirmClickListener, which removes the row at adapterPosition and
 * refreshes the list.
 */
package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCloseable;

class BabySwipeItemClickListener implements OnSwipeMenuItemClickListener {
    final MyBabyListActivity activity;

    BabySwipeItemClickListener(MyBabyListActivity myBabyListActivity) {
        this.activity = myBabyListActivity;
    }

    /**
     * Of the arguments, only adapterPosition is used; it is captured now and used later when the
     * dialog is confirmed.
     */
    @Override
    public void onItemClick(SwipeMenuCloseable menuBridge, int adapterPosition, int position, int quickViewId) {
        // The swipe only asks for confirmation; the confirm listener deletes the tapped row.
        DensityUtil.showConfirmDialog(this.activity, "提示", "您确定要删除该草稿吗？", "确定", new DeleteConfirmClickListener(this, adapterPosition));
    }
}
