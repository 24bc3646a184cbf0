/*
 * Fades in the title bar of PersonalHomepageActivity as the header scrolls away. Opacity goes from
 * 0 to 1 over the header height minus 54 dp, and the title text shows whenever any part of the
 * header has scrolled off.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class PersonalScrollListener extends RecyclerView.OnScrollListener {
    final PersonalHomepageActivity activity;

    PersonalScrollListener(PersonalHomepageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final View tagView = recyclerView.findViewWithTag("header_view");
        if (activity.pageIndex == 0) {
            // Computed lazily while still 0, since the header may not be measured yet; a 400 px
            // header at 3x density gives 400 - 162 = 238.
            activity.pageIndex = activity.headerView.getMeasuredHeight() - DensityUtil.dp2px(54);
        }
        if (tagView != null && activity.pageIndex != 0) {
            int scrolledY = -tagView.getTop();
            activity.titleText.setVisibility(scrolledY > 0 ? View.VISIBLE: View.GONE);
            // With that value, 119 px of scroll gives 119 / 238 = 0.5 opacity, and from 238 px on
            // the bar stays fully opaque. While findViewWithTag returns null, the alpha keeps its
            // last value.
            final float v = scrolledY / (float) activity.pageIndex;
            if (v < 1) {
                activity.titleBarBg.setAlpha(v);
            } else {
                activity.titleBarBg.setAlpha(1.0f);
            }
        }
    }
}
