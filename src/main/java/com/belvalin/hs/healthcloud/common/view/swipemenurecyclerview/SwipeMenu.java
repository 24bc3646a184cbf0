/*
 * An ordered list of buttons. SwipeMenuLayout makes one button per item in this order, and each
 * button's id is its index.
 */
package com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of one side of a row's swipe menu.
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
