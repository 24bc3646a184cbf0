/*
 * Relabels the hospital description's toggle text after each expand or collapse.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.ExpandableTextView;

/**
 * Names the action the toggle under the description offers next.
 */
class DescExpandStateListener implements ExpandableTextView.OnExpandStateChangeListener {

    final HospitalDetailActivity activity;

    DescExpandStateListener(HospitalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
        // Expanded shows "收起" (collapse), collapsed shows "展开" (expand).
        activity.expandView.setText(isExpanded ? "收起" : "展开");
    }
}
