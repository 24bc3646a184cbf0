/*
 * Toggles MyCircleAdapter between its collapsed and full length, and updates the toggle label and
 * arrow so they name the next action. Nothing happens while the adapter has not been created.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class ExpandButtonClickListener implements View.OnClickListener {
    final MyCircleFragment fragment;

    ExpandButtonClickListener(MyCircleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.myCircleAdapter != null) {
            if (fragment.myCircleAdapter.isExpanded()) {
                // Collapsing: the label goes back to "expand more" with a down arrow, and
                // setExpanded(false) cuts the list back to four entries.
                StatisticsHelper.reportPage(fragment.activity, "YcMyCirclePackUp");
                fragment.viewAllText.setText("展开更多");
                fragment.viewAllText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.mipmap.ic_circle_down, 0);
                fragment.myCircleAdapter.setExpanded(false);
            } else {
                // Expanding: the label becomes "collapse" with an up arrow, and every circle is
                // shown.
                StatisticsHelper.reportPage(fragment.activity, "YcMyCircleSpreadMore");
                fragment.viewAllText.setText("收起");
                fragment.viewAllText.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.mipmap.ic_circle_up, 0);
                fragment.myCircleAdapter.setExpanded(true);
            }
        }
    }
}
