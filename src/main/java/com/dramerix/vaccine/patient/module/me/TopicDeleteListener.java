/*
 * Swipe-menu click handler for collected topics. It opens a confirmation dialog and passes, as its
 * confirm listener, a TopicCardClickListener built from this listener and the tapped position.
 */
package com.dramerix.vaccine.patient.module.me;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCloseable;

class TopicDeleteListener implements OnSwipeMenuItemClickListener {
    final MyCollectTopicFragment fragment;

    TopicDeleteListener(MyCollectTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuCloseable leftMenu, int position, int menuPosition, int direction) {
        // Only the position is used; the menu index and direction are ignored, since
        // TopicSwipeMenuCreator adds a single item.
        DensityUtil.showConfirmDialog(fragment.activity, "提示", "您确定要删除该话题收藏吗？", "确定", new TopicCardClickListener(this, position));
    }
}
