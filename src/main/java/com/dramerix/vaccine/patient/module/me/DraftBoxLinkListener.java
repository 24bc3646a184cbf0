/*
 * Title bar text action that reports a page statistic and then opens the draft box screen from the
 * topic activity.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

class DraftBoxLinkListener extends TitleBar.TextAction {
    final MyTopicActivity activity;

    /**
     * The label text is supplied by the caller through the TextAction constructor.
     */
    DraftBoxLinkListener(MyTopicActivity activity, String text) {
        super(text);
        this.activity = activity;
    }

    @Override
    public void performAction(View v) {
        StatisticsHelper.reportPage(activity, "YcMyTopicsDrafts");
        activity.startActivity(new Intent(activity, DraftBoxActivity.class));
    }
}
