/*
 * Records the reason chosen in the report radio group and enables the submit button.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class ReportTypeCheckListener
        implements android.widget.RadioGroup.OnCheckedChangeListener
{

    ReportTypeCheckListener(ReportActivity reportactivity)
    {
        activity = reportactivity;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // The chosen reason is the checked button's tag. An empty tag leaves uid and the button as
        // they were, but the statistic is still reported.
        String tag = (String)radiogroup.findViewById(i).getTag();
        if (!TextUtils.isEmpty(tag))
        {
            activity.uid = tag;
            activity.submitButton.setEnabled(true);
        }
        StatisticsHelper.reportPage(activity, "YcReportCommentType");
    }

    final ReportActivity activity;
}
