/*
 * Title bar image action on the circle list screen that reports a statistic and opens
 * CircleInfoActivity, passing the activity's current circleId as "circle_id".
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

class CircleInfoEntryClickListener extends TitleBar.ImageAction {
    final CircleListActivity activity;

    CircleInfoEntryClickListener(CircleListActivity activity, int rightCornerButton) {
        // The int is handed unchanged to TitleBar.ImageAction.
        super(rightCornerButton);
        this.activity = activity;
    }

    @Override
    public void performAction(View v) {
        StatisticsHelper.reportPage(activity, "YcCircleHomeCircleInformation");
        activity.startActivity(new Intent(activity, CircleInfoActivity.class)
                .putExtra("circle_id", activity.circleId));
    }
}
