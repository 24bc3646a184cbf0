/*
 * Handles the reply options dialog. Delete asks for confirmation first, report opens
 * ReportActivity with the Reply as the "reply" extra, and each of the two choices logs a
 * statistics page event.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dramerix.vaccine.patient.entity.Reply;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class ReplyOptionsClickListener implements View.OnClickListener {

    final TextView deleteView;
    final TextView reportView;
    /**
     * reply and activity are read by ReplyDeleteConfirmListener once deletion is confirmed.
     */
    final Reply reply;
    final Dialog dialog;
    final TopicDetailActivity activity;

    ReplyOptionsClickListener(TopicDetailActivity activity, TextView deleteView, Reply reply, TextView reportView, Dialog dialog) {
        this.activity = activity;
        this.deleteView = deleteView;
        this.reply = reply;
        this.reportView = reportView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == deleteView) {
            StatisticsHelper.reportPage(activity, "YcDeleteComment");
            DensityUtil.showConfirmDialog(activity, "确定要删除此评论吗?", new ReplyDeleteConfirmListener(this));
        } else if (v == reportView) {
            StatisticsHelper.reportPage(activity, "YcReportCommentBtn");
            activity.startActivity(new Intent(activity, ReportActivity.class).putExtra("reply", reply));
        }
        // The dialog is dismissed on any click, including views other than delete and report. For
        // delete, the confirm dialog is already shown before this dismissal.
        dialog.dismiss();
    }

}
