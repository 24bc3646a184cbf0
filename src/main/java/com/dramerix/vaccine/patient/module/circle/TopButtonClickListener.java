/*
 * Reports a statistics page and smoothly scrolls MyCircleFragment's topic list back to its first
 * row; CircleScrollListener hides the button once scrolling settles.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class TopButtonClickListener implements View.OnClickListener {
    final MyCircleFragment fragment;

    TopButtonClickListener(MyCircleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        StatisticsHelper.reportPage(fragment.activity, "YcMyCircleTopButton");
        fragment.recyclerView.smoothScrollToPosition(0);
    }
}
