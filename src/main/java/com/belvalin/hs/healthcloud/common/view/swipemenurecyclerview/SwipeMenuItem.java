/*
 * Builder for one menu button, read by SwipeMenuLayout when it builds the row.
 */
package com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview;

import android.content.Context;
import android.graphics.Color;

/**
 * One swipe menu button: background, icon, width and height in px (-1 = row height), text colour.
 */
public class SwipeMenuItem {
    final Context context;
    /**
     * A value of 0 means no resource, and SwipeMenuLayout then paints the button red.
     */
    int background;
    /**
     * A value of 0 means the button shows no icon.
     */
    int image;
    /**
     * The default of 0 gives a button with no width, so callers must set a width for it to show.
     */
    int width;
    /**
     * -1 becomes MATCH_PARENT, which makes the button as tall as the row.
     */
    int height = -1;
    int textColor = Color.WHITE;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        background = resId;
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        image = resId;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }
}
