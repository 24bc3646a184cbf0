/*
 * Loads the report reasons into ReportActivity, with ViewStateCallback managing the state of the
 * given view group.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.ViewGroup;

import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

import java.util.Map;

class ReportLoadCallback extends ViewStateCallback<Map<String, String>>
{

    ReportLoadCallback(ReportActivity reportactivity, ViewGroup viewgroup)
    {
        super(viewgroup);
        activity = reportactivity;
    }

    public void onSuccess(Map<String, String> map)
    {
        super.onSuccess(map);
        activity.addReasonOptions(map);
    }

    /**
     * A retry from the view state goes back through activity.loadReasons.
     */
    public void onRetry()
    {
        super.onRetry();
        activity.loadReasons();
    }

    final ReportActivity activity;
}
