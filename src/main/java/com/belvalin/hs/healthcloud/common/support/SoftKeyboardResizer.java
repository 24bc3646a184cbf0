/*
 * Resizes an activity's content view to fit the window area the soft keyboard leaves visible.
 * attachTo builds a resizer that hooks a global layout listener onto the content view.
 * adjustContentHeight compares the visible height with the parent height and, only when the
 * reading has changed, sets the layout height.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {
    boolean isKeyboardShowing;
    private View contentView;
    private boolean translucent;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentParams;

    private SoftKeyboardResizer(Activity activity) {
        // The first child of the android.R.id.content frame is the activity's own root view, and
        // that view is the one resized.
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.translucent = ScreenUtils.isImmersive(activity);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, activity));
        this.contentParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
    }

    /**
     * Example: a parent height of 2000 and a visible height of 1200 hide 800, which is above 500,
     * so the keyboard counts as showing and the height becomes 1200. A visible height of 1950
     * restores the height to 2000.
     */
    final void adjustContentHeight() {
        int visibleHeight = this.computeVisibleHeight();
        if (visibleHeight != this.lastVisibleHeight) {
            int fullHeight = ((ViewGroup) this.contentView.getParent()).getHeight();
            int hiddenHeight = fullHeight - visibleHeight;
            // more than a quarter of the screen hidden means the soft keyboard is showing
            if (hiddenHeight > fullHeight / 4) {
                isKeyboardShowing = true;
                this.contentParams.height = fullHeight - hiddenHeight;
            } else {
                isKeyboardShowing = false;
                this.contentParams.height = fullHeight;
            }

            this.contentView.requestLayout();
            this.lastVisibleHeight = visibleHeight;
        }
    }

    public static void attachTo(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private int computeVisibleHeight() {
        Rect visibleFrame = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(visibleFrame);
        // When translucent, the content starts at the screen top, so bottom alone gives the
        // visible height.
        return this.translucent ? visibleFrame.bottom : visibleFrame.bottom - visibleFrame.top;
    }
}
