/*
 * Toggles CircleListActivity's pinned tab bar from a running scroll offset kept in its page field,
 * which TopicTabClickListener resets to 0 on a tab change.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class CircleListScrollListener extends RecyclerView.OnScrollListener {
    final CircleListActivity activity;

    CircleListScrollListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Track the scroll offset to toggle the pinned tab bar
        activity.page = activity.page + dy;
        // Above dp2px(70) the bar shows; any lower offset also passes the else test, so the bar
        // hides. If dp2px(70) is 140, an offset of 150 shows it and 100 hides it.
        if (activity.page > DensityUtil.dp2px(70)) {
            activity.tabTopBar.setVisibility(View.VISIBLE);
        } else if (activity.page < DensityUtil.dp2px(70) + DensityUtil.dp2px(40)) {
            activity.tabTopBar.setVisibility(View.GONE);
        }
    }
}
