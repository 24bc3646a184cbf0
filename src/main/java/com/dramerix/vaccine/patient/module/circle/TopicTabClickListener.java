/*
 * Switches the topic list in CircleListActivity to another tab. A click reports a statistic for
 * two known tab names and resets the pinned tab bar, scroll offset and footer. It marks the same
 * position as selected in both the inline and pinned tab rows and shows the top circle block only
 * for tab id "0". It then empties the adapter and reloads topics for the new tab.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.CircleList;
import com.dramerix.vaccine.patient.entity.TopicItem;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class TopicTabClickListener implements View.OnClickListener {

    final CircleListActivity activity;
    final CircleList.Tabs tab;
    final int position;

    TopicTabClickListener(CircleListActivity activity, CircleList.Tabs tab, int position) {
        this.activity = activity;
        this.tab = tab;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // Only these two tab names send a statistics event; any other tab skips reporting.
        if ("全部".equals(tab.tabName)) {
            Map<String, String> map = new HashMap<>();
            map.put("click", "qb");
            StatisticsHelper.reportEvent(activity, "YcCircleHomeCreamTab", map);
        } else if ("精华".equals(tab.tabName)) {
            Map<String, String> map = new HashMap<>();
            map.put("position", "jh");
            StatisticsHelper.reportEvent(activity, "YcCircleHomeCreamTab", map);
        }
        activity.tabTopBar.setVisibility(View.GONE);
        // Resetting page keeps CircleListScrollListener's running offset in step with the list
        // restarting at the top.
        activity.page = 0;
        activity.recyclerView.setFooterView(null);

        // Keep the inline tabs and the pinned tabs in the same selection state
        for (int i = 0; i < activity.tabLayout.getChildCount(); i++) {
            View child = activity.tabLayout.getChildAt(i);
            child.setSelected(false);
            child.findViewById(R.id.view_bottom_line).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < activity.tabTopLayout.getChildCount(); i++) {
            View child = activity.tabTopLayout.getChildAt(i);
            child.setSelected(false);
            child.findViewById(R.id.view_bottom_line).setVisibility(View.INVISIBLE);
        }
        // Both rows must have a child at position, so tabLayout and tabTopLayout need matching
        // children in the same order.
        activity.tabLayout.getChildAt(position).findViewById(R.id.view_bottom_line).setVisibility(View.VISIBLE);
        activity.tabLayout.getChildAt(position).setSelected(true);
        activity.tabTopLayout.getChildAt(position).findViewById(R.id.view_bottom_line).setVisibility(View.VISIBLE);
        activity.tabTopLayout.getChildAt(position).setSelected(true);
        // tabId must not be null here, since equals is called on it.
        if (tab.tabId.equals("0")) {
            activity.topCircleLayout.setVisibility(View.VISIBLE);
        } else {
            activity.topCircleLayout.setVisibility(View.GONE);
        }
        if (activity.adapter == null) {
            activity.adapter = new TopicAdapter(activity, new ArrayList<TopicItem>(), 0);
            activity.recyclerView.setAdapter(activity.adapter);
        } else {
            // Clearing the items first keeps the old tab's topics from showing while the new load
            // runs.
            activity.adapter.setItems(new ArrayList<TopicItem>());
        }
        // The new tab id is stored before loadTopics(0) starts the reload.
        activity.selectedTabId = tab.tabId;
        activity.loadTopics(0);
    }
}
