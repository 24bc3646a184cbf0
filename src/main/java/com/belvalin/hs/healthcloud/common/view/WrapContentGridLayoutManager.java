/*
 * GridLayoutManager that sets its own height to the number of rows times the height of the first
 * item, letting a grid size itself to its content. With no items it falls back to the default
 * measure.
 */
package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public WrapContentGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Height is the number of rows times the height of the first item
        int count = state.getItemCount();
        if (count > 0) {
            View view = recycler.getViewForPosition(0);
            int spanCount = getSpanCount();
            // Rows are rounded up: 7 items over 3 spans gives 7 / 3 = 2, plus 1 for the remainder,
            // so 3 rows.
            int itemMod = count % spanCount;
            if (itemMod == 0) {
                count = count / spanCount;
            } else {
                count = count / spanCount + 1;
            }
            if (count > 0 && recycler.getViewForPosition(0) != null) {
                // Only item 0 is measured, so every row is assumed to be that tall; the width is
                // the spec size whatever its mode, for example 3 rows of 120 px give a height of
                // 360.
                measureChild(view, 0, 0);
                int mWidth = View.MeasureSpec.getSize(widthSpec);
                int mHeight = count * view.getMeasuredHeight();
                setMeasuredDimension(mWidth, mHeight);
            } else {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
