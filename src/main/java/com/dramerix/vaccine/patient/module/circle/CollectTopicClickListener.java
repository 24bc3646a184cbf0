/*
 * Handles the collect item in the topic share dialog. Each tap records a page statistic and sends
 * a collect request for the topic's id; CollectTopicCallback reads this object's topic and dialog
 * when the response arrives.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.TopicDetail;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class CollectTopicClickListener implements View.OnClickListener {
    final TopicShareDialog owner;
    final Context context;
    final TopicDetail topic;

    /**
     * Kept so that the callback can dismiss the dialog after success; the click itself leaves the
     * dialog open.
     */
    final Dialog dlg;

    CollectTopicClickListener(TopicShareDialog owner, Context context, TopicDetail topic, Dialog dlg) {
        this.owner = owner;
        this.context = context;
        this.topic = topic;
        this.dlg = dlg;
    }

    @Override
    public void onClick(View view) {
        StatisticsHelper.reportPage(context, "YcMoreCollectTopic");
        BbsApi.getInstance().collectTopic(topic.id, new CollectTopicCallback(this));
    }
}
