/*
 * Shows the fragment's sticky article title bar once the list has scrolled nearly past the header.
 * It hides the bar while the scrolled sum is lower.
 */
package com.dramerix.vaccine.patient.module.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class DiscoverScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Running sum of vertical scroll deltas since the listener was added; a positive dy means the
     * content moved up.
     */
    public int scrolledDistance = 0;
    final DiscoverFragment fragment;
    final View headerView;

    DiscoverScrollListener(DiscoverFragment fragment, View headerView) {
        this.fragment = fragment;
        this.headerView = headerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrolledDistance += dy;
        // Example: with a 600 px header and dp2px(44) giving 132 px, the bar shows once the sum
        // passes 468 and hides again at 468 or below.
        int resizeDis = headerView.getHeight() - DensityUtil.dp2px(44);
        if (scrolledDistance > resizeDis) {
            fragment.articleTitleBar.setVisibility(View.VISIBLE);
        } else if (scrolledDistance < headerView.getHeight()) {
            fragment.articleTitleBar.setVisibility(View.GONE);
        }
    }
}
