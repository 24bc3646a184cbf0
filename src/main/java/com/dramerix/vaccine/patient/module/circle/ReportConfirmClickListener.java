/*
 * Submits a report from ReportActivity after logging the click.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class ReportConfirmClickListener
        implements android.view.View.OnClickListener
{

    ReportConfirmClickListener(ReportActivity reportactivity)
    {
        activity = reportactivity;
    }

    public void onClick(View view)
    {
        StatisticsHelper.reportPage(activity, "YcReportCommentConfirmBtn");
        // A topic takes precedence over a reply when both are set. With neither set, the click
        // only logs the statistic.
        if (activity.topic != null)
        {
            activity.reportTopic();
            return;
        }
        if (activity.reply != null)
        {
            activity.reportComment();
            return;
        } else
        {
            return;
        }
    }

    final ReportActivity activity;
}
