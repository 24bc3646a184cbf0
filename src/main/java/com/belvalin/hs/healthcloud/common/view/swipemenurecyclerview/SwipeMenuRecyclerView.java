/*
 * Holds the shared state for swipe rows: the menu creator, the click listener, the swipe on/off
 * flag and the single open row. SwipeMenuAdapter and SwipeMenuLayout read these package fields
 * directly.
 */
package com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView whose rows (from a SwipeMenuAdapter) slide left to show a menu; one row is open at a time.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    /**
     * Read only when a view holder is created, so setting it after rows exist leaves those rows
     * unchanged.
     */
    SwipeMenuCreator menuCreator;
    OnSwipeMenuItemClickListener menuItemClickListener;
    /**
     * Checked only as a drag starts, so turning it off does not close a row that is already open.
     */
    boolean swipeEnable = true;
    /**
     * The only open row, or null. SwipeMenuLayout sets it when a row snaps open and clears it in
     * smoothCloseMenu.
     */
    SwipeMenuLayout openedLayout;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /** Closes the open row, if any. */
    public void closeMenu() {
        if (openedLayout != null) {
            openedLayout.smoothCloseMenu();
        }
    }
}
