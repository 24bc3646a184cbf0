/*
 * The handle passed to click callbacks for closing a row's menu.
 */
package com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview;

/**
 * A row whose swipe menu can be closed.
 */
public interface SwipeMenuCloseable {
    void smoothCloseMenu();
}
