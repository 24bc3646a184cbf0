/*
 * Handles the report item of the topic share dialog. A tap records a statistic, opens
 * ReportActivity with the topic and then closes the dialog.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.entity.TopicDetail;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class ReportTopicClickListener implements View.OnClickListener {
    final TopicShareDialog owner;
    final Context context;
    final TopicDetail topic;
    final Dialog dlg;

    ReportTopicClickListener(TopicShareDialog owner, Context context, TopicDetail topic, Dialog dlg) {
        this.owner = owner;
        this.context = context;
        this.topic = topic;
        this.dlg = dlg;
    }

    @Override
    public void onClick(View view) {
        StatisticsHelper.reportPage(context, "YcMoreReportTopic");
        // The whole TopicDetail object goes as the "topic" extra, so ReportActivity receives the
        // full topic and not only its id.
        context.startActivity(new Intent(context, ReportActivity.class).putExtra("topic", topic));
        dlg.dismiss();
    }
}
