/*
 * A row layout that holds the content view and a horizontal strip of menu buttons. onLayout places
 * the strip just past the right edge. Moving the layout's own scrollX between 0 and the strip
 * width slides the strip into view. Touches are split between onInterceptTouchEvent, which watches
 * for a horizontal drag, and onTouchEvent, which moves the scroll and snaps it open or closed on
 * release. The open row is recorded in recyclerView.openedLayout, so opening or touching another
 * row closes it first.
 */
package com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row: the content view with the right menu laid out past its right edge; dragging left scrolls the menu in.
 */
class SwipeMenuLayout extends FrameLayout implements SwipeMenuCloseable, View.OnClickListener {
    final SwipeMenuRecyclerView recyclerView;
    final LinearLayout menuView;
    RecyclerView.ViewHolder holder;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    SwipeMenuLayout(SwipeMenuRecyclerView recyclerView, View contentView, SwipeMenu menu) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The content keeps its own height setting (WRAP_CONTENT if it has no params), so the row
        // stays as tall as the content.
        int contentHeight = contentView.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : contentView.getLayoutParams().height;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, contentHeight));
        menuView = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            ImageView button = new ImageView(getContext());
            if (item.background != 0) {
                button.setBackgroundResource(item.background);
            } else {
                button.setBackgroundColor(Color.RED);
            }
            if (item.image != 0) {
                button.setImageResource(item.image);
            }
            button.setScaleType(ImageView.ScaleType.CENTER);
            // The index is used as the id, so onClick can report the menu position through
            // v.getId().
            button.setId(i);
            button.setOnClickListener(this);
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, item.height == -1 ? LayoutParams.MATCH_PARENT : item.height));
        }
        // WRAP_CONTENT makes the strip as wide as the sum of the item widths. MATCH_PARENT makes
        // it as tall as the row.
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        // FrameLayout would put the strip at the left, over the content, so it is moved to start
        // at the right edge. With a width of 1080 and a 300 px strip it spans 1080 to 1380, and a
        // scrollX of 300 shows all of it.
        menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
    }

    @Override
    public void onClick(View v) {
        if (recyclerView.menuItemClickListener != null) {
            // direction is always -1 here. getAdapterPosition returns RecyclerView.NO_POSITION if
            // the row is no longer bound to an adapter position.
            recyclerView.menuItemClickListener.onItemClick(this, holder.getAdapterPosition(), v.getId(), -1);
        }
    }

    @Override
    public void smoothCloseMenu() {
        // scrollTo jumps back at once, with no animation.
        scrollTo(0, 0);
        if (recyclerView.openedLayout == this) {
            recyclerView.openedLayout = null;
        }
    }

    /**
     * A drag starts only when swipe is enabled and the finger has moved more than touchSlop
     * horizontally, and more horizontally than vertically. With a slop of 16, dx -20 and dy 5
     * start a drag, while dx 20 and dy 25 do not. Once started it stays on until UP, CANCEL or the
     * next DOWN.
     */
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (!dragging && recyclerView.swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            // Stops the RecyclerView from intercepting, so it will not turn the gesture into a
            // vertical scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Touching any other row closes the open one, which keeps at most one row open.
                if (recyclerView.openedLayout != null && recyclerView.openedLayout != this) {
                    recyclerView.openedLayout.smoothCloseMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true steals the rest of the gesture from the content's children, so a
                // horizontal drag does not end as a click inside the content.
                return startDrag(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                super.onTouchEvent(ev);
                // Returning true keeps the move events coming when no child took the DOWN.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    // Moving the finger left by 30 px raises scrollX by 30. The result is clamped
                    // to [0, menu width], so the strip can neither overshoot nor pass the right
                    // edge.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, menuView.getWidth())), 0);
                    lastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The row snaps to whichever end is nearer. With a 300 px strip, a scrollX of
                    // 160 opens it and 140 closes it.
                    if (getScrollX() > menuView.getWidth() / 2) {
                        scrollTo(menuView.getWidth(), 0);
                        recyclerView.openedLayout = this;
                    } else {
                        smoothCloseMenu();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
