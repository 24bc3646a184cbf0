/*
 * Fades the homepage title bar background in as the list header scrolls away. The fade distance is
 * the header height minus 54dp, cached in the activity's pageIndex field whenever that field is
 * still 0.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class HomepageScrollListener extends RecyclerView.OnScrollListener {

    final PersonalHomepageNewActivity homepage;

    HomepageScrollListener(PersonalHomepageNewActivity homepage) {

        this.homepage = homepage;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //滑动时调用，dy>0表示向下滑动
        View mHeaderView = recyclerView.findViewWithTag("header_view");
        //得到Header的高度
        if (homepage.pageIndex == 0) {
            homepage.pageIndex = homepage.headerView.getMeasuredHeight() - DensityUtil.dp2px(54);
        }
        if (null == mHeaderView || homepage.pageIndex == 0) {
            return;
        }
        //mHeaderView.getTop()是负数
        float percent = (float) -mHeaderView.getTop() / homepage.pageIndex;
        if (percent < 1) {
            homepage.titleBarBg.setAlpha(percent);
        } else {
            homepage.titleBarBg.setAlpha(1f);
        }
    }
}
