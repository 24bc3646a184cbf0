/*
 * Nests a ScrollView, a vertical container and a header FrameLayout followed by any content views,
 * and turns a downward drag at the scroll top into a taller header. On ACTION_DOWN,
 * onInterceptTouchEvent records the start point and the header height. It takes over a move that
 * passes touch slop at the top. onTouchEvent then grows the header by half the drag, and on
 * release or cancel animates it back to the recorded height. downY, headerHeight and zooming carry
 * state between these steps.
 */
package com.dramerix.vaccine.patient.view.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView holding a header (zoom view behind the header view) above the content. Pulling
 * down at the top makes the header taller; on release it springs back and the listener hears
 * onPullZoomEnd.
 */
public class PullToZoomScrollViewEx extends PullToZoomBase {

    private final ScrollView scrollView;
    private final LinearLayout container;
    private final FrameLayout headerContainer;
    private final int touchSlop;
    private float downY;
    /**
     * The header height at ACTION_DOWN; both the pull and the spring-back measure from it.
     */
    private int headerHeight;
    /**
     * True only after a move has actually grown the header, so a release without one neither
     * animates nor notifies.
     */
    private boolean zooming;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scrollView = new ScrollView(context);
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        container.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(container, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ScrollView getScrollView() {
        return scrollView;
    }

    public void setZoomView(View zoomView) {
        // Inserted at index 0 and matched to the parent, so it is drawn beneath header views and
        // fills the header as it grows.
        headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        headerContainer.addView(headerView);
    }

    public void setScrollContentView(View contentView) {
        container.addView(contentView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            headerHeight = headerContainer.getHeight();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Intercepts only when the scroll view is at its top and the finger has moved down by
            // more than touchSlop; upward or small moves stay with the scroll view.
            return scrollView.getScrollY() == 0 && event.getY() - downY > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the drag distance, so a 100 px drag makes the header 50 px taller; a 101.6
                // px drag truncates to 101 and then to 50.
                int pull = (int) (event.getY() - downY) / 2;
                if (pull > 0) {
                    zooming = true;
                    setHeaderHeight(headerHeight + pull);
                    if (onPullZoomListener != null) onPullZoomListener.onPullZooming(-pull);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    zooming = false;
                    springBack();
                    if (onPullZoomListener != null) onPullZoomListener.onPullZoomEnd();
                }
                break;
        }
        // Returns true for every event so the rest of the gesture keeps coming here.
        return true;
    }

    private void springBack() {
        // Animates from the stretched height back to the height recorded at ACTION_DOWN over 200
        // ms.
        ValueAnimator animator = ValueAnimator.ofInt(headerContainer.getHeight(), headerHeight).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                // On the last frame the height goes back to WRAP_CONTENT instead of a fixed
                // number, so the header again sizes to its content.
                setHeaderHeight(height == headerHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
            }
        });
        animator.start();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
    }
}
