/*
 * A ListView that answers the pager's question about horizontal scrolling with its own vertical
 * scroll ability.
 */
package com.dramerix.vaccine.patient.view.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside VerticalViewPager: the pager sees the list's vertical scrolling as horizontal (it
 * swaps the axes), so the list keeps a drag until it reaches its top or bottom.
 */
public class CustListView extends ListView {

    public CustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // The direction keeps its sign, so -1 asks about scrolling toward the top and stays true
        // until the list is back at its start.
        return canScrollVertically(direction);
    }
}
