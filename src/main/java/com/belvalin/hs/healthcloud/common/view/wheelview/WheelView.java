/*
 * Lays the adapter's item views in a vertical LinearLayout inside a ScrollView. Padding above and
 * below lets the first and last items reach the middle slot, so item i is centred at scrollY = i *
 * itemHeight. Every scroll change sets currentItem to the nearest item and notifies the changing
 * listeners. After the finger lifts, restChecker polls until the scroll stops, then snaps to
 * currentItem and reports that scrolling has finished. itemHeight comes from measuring the first
 * item, so all items are assumed to share that height.
 */
package com.belvalin.hs.healthcloud.common.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows visibleItems items, the middle one is the current item; it snaps to an item when
 * it comes to rest.
 */
public class WheelView extends ScrollView {
    private final LinearLayout itemsLayout;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    private int itemHeight;
    /**
     * -1 is the idle marker, so the first check after a release always waits one more period
     * before snapping.
     */
    private int lastScrollY = -1;
    private final Runnable restChecker = new Runnable() {
        @Override
        public void run() {
            // The check runs every 50 ms until two checks in a row see the same scrollY, which
            // means any fling has ended.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
            } else {
                lastScrollY = -1;
                // The snap animates to the exact item position, for example currentItem 3 with
                // itemHeight 40 gives scrollY 120.
                smoothScrollTo(0, currentItem * itemHeight);
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemsLayout.removeAllViews();
        for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
            // convertView is always null, so a new view is requested for every item.
            itemsLayout.addView(viewAdapter.getItem(i, null, itemsLayout));
        }
        // Pulls currentItem back inside the new range if the list got shorter. An empty adapter
        // gives 0.
        if (currentItem >= viewAdapter.getItemsCount()) {
            setCurrentItem(Math.max(0, viewAdapter.getItemsCount() - 1));
        }
        // Forces a new measure so itemHeight and the padding follow the new items.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Listeners hear only real changes. The scroll that follows makes onScrollChanged work out
        // the same index, so they are not called twice.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        // Before the first measure itemHeight is 0, so this scrolls to the top. onLayout corrects
        // it later.
        scrollTo(0, currentItem * itemHeight);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemsLayout.getChildCount() > 0) {
            itemsLayout.getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            // The padding is visibleItems / 2 items. With 5 items of 40 px that is 80 px at each
            // end, so the middle slot spans 80 to 120.
            int padding = itemHeight * (visibleItems / 2);
            itemsLayout.setPadding(0, padding, 0, padding);
            // The wheel is made exactly visibleItems rows tall, 200 px in that example, whatever
            // the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * visibleItems, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Reapplies the position once itemHeight is known, so a setCurrentItem call made before
        // layout takes effect.
        scrollTo(0, currentItem * itemHeight);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0 && viewAdapter != null) {
            // The nearest item is chosen by rounding. With itemHeight 40, a scrollY of 130 gives
            // 3.25, so item 3, and 141 gives 3.525, so item 4. The result is clamped to the last
            // item.
            int item = Math.max(0, Math.min(Math.round((float) t / itemHeight), viewAdapter.getItemsCount() - 1));
            if (item != currentItem) {
                int old = currentItem;
                currentItem = item;
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(this, old, item);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Cancels a pending snap from an earlier release, so it cannot pull the wheel while
            // the finger is down.
            removeCallbacks(restChecker);
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // The check is posted rather than snapping now, because a fling may keep the wheel
            // moving after the finger lifts.
            postDelayed(restChecker, 50);
        }
        return super.onTouchEvent(ev);
    }
}
