/*
 * Cancel button of the topic share dialog. It records a statistics page event and dismisses the
 * dialog; it sends no request and does not change the topic.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class ShareCancelListener implements View.OnClickListener {
    final TopicShareDialog owner;
    final Context context;
    final Dialog dlg;

    ShareCancelListener(TopicShareDialog owner, Context context, Dialog dlg) {
        this.owner = owner;
        this.context = context;
        this.dlg = dlg;
    }

    @Override
    public void onClick(View view) {
        StatisticsHelper.reportPage(context, "YcMoreCancel");
        dlg.dismiss();
    }
}
