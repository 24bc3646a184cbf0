/*
 * Tracks how far MyCircleFragment's topic list has been scrolled. Each time scrolling settles, it
 * fades the back-to-top button in once the offset exceeds one list height, or fades it out
 * otherwise.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CircleScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Running sum of every dy: scrolling down adds and scrolling up subtracts, and nothing in this
     * class resets it.
     */
    private int scrollDistance;
    final MyCircleFragment fragment;

    CircleScrollListener(MyCircleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // With a 1200 px tall list, settling at a total offset of 1500 shows the button and
            // settling at 900 hides it.
            if (scrollDistance > fragment.recyclerView.getHeight()) {
                // Checking the current visibility first keeps repeated idle events from restarting
                // the same animation.
                if (fragment.toTopButton.getVisibility() == View.GONE) {
                    fragment.toTopButton.setVisibility(View.VISIBLE);
                    fragment.toTopButton.clearAnimation();
                    fragment.toTopButton.startAnimation(fragment.enterAnim);
                }
            } else {
                if (fragment.toTopButton.getVisibility() == View.VISIBLE) {
                    fragment.toTopButton.clearAnimation();
                    fragment.toTopButton.startAnimation(fragment.exitAnim);
                    fragment.toTopButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollDistance += dy;
    }
}
