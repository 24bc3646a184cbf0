/*
 * SwipeMenuLayout calls this when a menu button is tapped. closeable lets the handler close the
 * row after acting.
 */
package com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview;

/**
 * A swipe menu button was tapped: row adapter position, button index, and side (-1 right menu).
 */
public interface OnSwipeMenuItemClickListener {
    void onItemClick(SwipeMenuCloseable closeable, int adapterPosition, int menuPosition, int direction);
}
