/*
 * Click handler for a join button in CircleAdapter. It keeps the view holder and circle item
 * captured at creation, reports a statistics page and hands both to the adapter's joinCircle.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.dramerix.vaccine.patient.entity.CircleItem;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class JoinCircleClickListener implements View.OnClickListener {
    final CircleAdapter adapter;
    final CircleAdapter.CircleViewHolder holder;
    final CircleItem item;

    JoinCircleClickListener(CircleAdapter adapter, CircleAdapter.CircleViewHolder holder,
                            CircleItem item){
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(adapter.context, "YcMoreCircleJoin");
        adapter.joinCircle(holder, item);
    }
}
