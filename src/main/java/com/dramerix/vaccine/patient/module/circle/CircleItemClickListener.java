/*
 * Handles taps on the fragment's own circle list. An entry with an empty id is the add-circle
 * entry and switches MainActivity to tab 1. Any other entry reports its id and opens
 * CircleListActivity for that circle.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dramerix.vaccine.patient.entity.CircleItem;
import com.dramerix.vaccine.patient.module.main.MainActivity;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

import java.util.HashMap;
import java.util.Map;

class CircleItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final MyCircleFragment fragment;

    CircleItemClickListener(MyCircleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Positions map straight onto homeData.myCircleList; while the adapter is collapsed only
        // the first four rows exist, and they are the first four entries of the same list.
        CircleItem item = fragment.homeData.myCircleList.get(position);

        if (item != null) {
            if (TextUtils.isEmpty(item.id)) {
                // If the host activity is not MainActivity, tapping the add entry does nothing at
                // all, not even the statistics report.
                if (fragment.activity instanceof MainActivity) {
                    ((MainActivity) fragment.activity).setTabChecked(1, true);
                    StatisticsHelper.reportPage(fragment.activity, "YcMyCircleAddCircle");
                }
            } else {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("click", item.id);
                StatisticsHelper.reportEvent(fragment.activity, "YcMyCircleCircle", paramsMap);
                fragment.activity.startActivity(new Intent(fragment.activity, CircleListActivity.class)
                        .putExtra("circle_id", item.id));
            }
        }
    }
}
