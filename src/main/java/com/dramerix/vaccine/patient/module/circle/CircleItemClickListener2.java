/*
 * Handles a tap on a circle in CategoryCircleFragment's list. It reports a statistics event
 * carrying the tapped position. Then, if the owner's circle list is non-empty and holds a non-null
 * entry at that position, it opens CircleListActivity with that circle's id as the "circle_id"
 * extra.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dramerix.vaccine.patient.entity.CircleItem;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

class CircleItemClickListener2 implements AdapterView.OnItemClickListener {
    final CategoryCircleFragment owner;

    CircleItemClickListener2(CategoryCircleFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Map<String, String> map = new HashMap<>();
        map.put("position", position + "");
        // The event is reported before the list is checked, so it fires even when no screen opens.
        StatisticsHelper.reportEvent(owner.activity, "YcMoreCircleCircle", map);
        if (!owner.circles.isEmpty()) {
            CircleItem circle = owner.circles.get(position);
            if (circle != null) {
                owner.startActivity(new Intent(owner.activity, CircleListActivity.class).putExtra("circle_id", circle.id));
            }
        }
    }
}
