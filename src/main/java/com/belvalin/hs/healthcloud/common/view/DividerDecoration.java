package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable after each item (orientation 0: right of it, 1: below it). Resource 0 draws nothing.
 */
class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Drawable divider;
    private final int size;
    private boolean headerDividersEnabled;
    private boolean footerDividersEnabled;

    DividerDecoration(Context context, int orientation, int dividerRes, int size) {
        this.orientation = orientation;
        this.divider = dividerRes == 0 ? null : ContextCompat.getDrawable(context, dividerRes);
        this.size = size;
    }

    void setHeaderDividersEnabled(boolean enabled) {
        headerDividersEnabled = enabled;
    }

    void setFooterDividersEnabled(boolean enabled) {
        footerDividersEnabled = enabled;
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (divider == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
            return false;
        }
        if (adapter instanceof BaseRecyclerView.HeaderFooterAdapter) {
            BaseRecyclerView.HeaderFooterAdapter wrapper = (BaseRecyclerView.HeaderFooterAdapter) adapter;
            if (wrapper.isFixedPosition(position)) {
                return headerDividersEnabled && position < wrapper.getHeaderCount();
            }
            return footerDividersEnabled || !wrapper.isFixedPosition(position + 1);
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, view)) {
            if (orientation == 0) {
                outRect.set(0, 0, size, 0);
            } else {
                outRect.set(0, 0, 0, size);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            if (orientation == 0) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            } else {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size);
            }
            divider.draw(c);
        }
    }
}
