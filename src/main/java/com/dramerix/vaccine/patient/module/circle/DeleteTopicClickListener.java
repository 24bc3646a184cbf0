/*
 * Handles the delete item of the topic share dialog. A tap records a statistic and opens a
 * confirmation dialog; only confirming, through DeleteTopicConfirmListener, sends the delete
 * request. The fields hold the topic, the share dialog to dismiss and the caller's callback, which
 * DeleteTopicConfirmListener and DeleteTopicCallback later read through this object.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dramerix.vaccine.patient.entity.TopicDetail;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class DeleteTopicClickListener implements View.OnClickListener {
    final TopicShareDialog owner;
    final Context context;
    final TopicDetail topic;
    final Dialog dlg;
    /**
     * Receives the successful deletion through its onError method; see DeleteTopicCallback.
     */
    final ToastResponseCallback<String> callback;

    DeleteTopicClickListener(TopicShareDialog owner, Context context, TopicDetail topic, Dialog dlg, ToastResponseCallback<String> callback) {
        this.owner = owner;
        this.context = context;
        this.topic = topic;
        this.dlg = dlg;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        StatisticsHelper.reportPage(context, "YcMoreDeleteTopic");
        DensityUtil.showConfirmDialog(context, "是否确认要永久删除该话题？",
                new DeleteTopicConfirmListener(this));
    }
}
