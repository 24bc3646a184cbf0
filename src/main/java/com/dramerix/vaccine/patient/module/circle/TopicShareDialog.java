/*
 * Builds the bottom sheet shown for a topic. showShareDialog inflates the layout, opens it as a
 * bottom dialog and fills a recycler with the platforms in shareTargets. It then adds collect,
 * delete and report items to an action row, with delete only for the topic's author or a forum
 * admin. Each item gets its own listener holding this object, the context, the topic and the
 * Dialog, so the listener can dismiss the dialog later. The share and delete listeners also get
 * the caller's callback, and every call inflates a new set of views.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.component.share.ShareAdapter;
import com.dramerix.vaccine.patient.component.share.ShareDialog;
import com.dramerix.vaccine.patient.entity.TopicDetail;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

import java.util.Arrays;

public class TopicShareDialog extends ShareDialog {

    /**
     * Shared by every item in the action row. Zero width with weight 1 splits the row equally, so
     * two items take half each and three items take a third each.
     */
    private LinearLayout.LayoutParams weightParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);

    public TopicShareDialog() {
        // Set here because the LayoutParams constructor used above takes no weight.
        weightParams.weight = 1.0f;
    }

    public void showShareDialog(Context context, final TopicDetail topic, final ToastResponseCallback<String> callback) {
        LinearLayout shareView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_topic_share, null);
        TextView cancelBtn = (TextView) shareView.findViewById(R.id.share_cancel);
        BaseRecyclerView shareRecyclerView = (BaseRecyclerView) shareView.findViewById(R.id.recycler_view_share);

        LinearLayout collectLayout = (LinearLayout) shareView.findViewById(R.id.ll_topic_ctrl);

        // The context is cast to Activity, so callers must pass an Activity or this throws
        // ClassCastException.
        final Dialog dlg = DensityUtil.showBottomDialog((Activity) context, shareView);
        cancelBtn.setOnClickListener(new ShareCancelListener(this, context, dlg));

        // 分享平台
        ShareAdapter adapter = new ShareAdapter(context, Arrays.asList(shareTargets));
        shareRecyclerView.setAdapter(adapter);
        shareRecyclerView.setOnItemClickListener(new ShareTargetClickListener(this, dlg, context, topic, callback));

        // 收藏与删除
        View collectItemView = LayoutInflater.from(context).inflate(R.layout.item_share, null);
        TextView collectView = (TextView) collectItemView.findViewById(R.id.tv_share);
        DensityUtil.applyClickEffect(collectView);
        // The text and icon reflect the collected state at the moment the dialog opens.
        // CollectTopicCallback flips topic.isCollected and closes the dialog, so the next opening
        // shows the new state.
        if (topic.isCollected) {
            collectView.setText("取消收藏");
            collectView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_topic_collected, 0, 0);
        } else {
            collectView.setText("收藏话题");
            collectView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_topic_uncollected, 0, 0);
        }
        collectLayout.addView(collectItemView, weightParams);
        collectItemView.setOnClickListener(new CollectTopicClickListener(this, context, topic, dlg));

        // Delete is offered when the current user wrote the topic or is a forum admin; topic.uid
        // must be non-null because equals is called on it.
        boolean isAdmin = topic.uid.equals(AccountManager.getInstance().getCurrentUser().uid)
                || AccountManager.getInstance().getCurrentUser().isBBsAdmin;
        if (isAdmin) {
            View deleteItemView = LayoutInflater.from(context).inflate(R.layout.item_share, null);
            TextView deleteView = (TextView) deleteItemView.findViewById(R.id.tv_share);
            DensityUtil.applyClickEffect(deleteView);
            deleteView.setText("删除话题");
            deleteView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_topic_delete, 0, 0);
            collectLayout.addView(deleteItemView, weightParams);
            deleteItemView.setOnClickListener(new DeleteTopicClickListener(this, context, topic, dlg, callback));
        }

        // 举报
        View reportItemView = LayoutInflater.from(context).inflate(R.layout.item_share, null);
        TextView reportView = (TextView) reportItemView.findViewById(R.id.tv_share);
        DensityUtil.applyClickEffect(reportView);
        reportView.setText("举报话题");
        reportView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_jubao, 0, 0);
        collectLayout.addView(reportItemView, weightParams);
        reportItemView.setOnClickListener(new ReportTopicClickListener(this, context, topic, dlg));
    }
}
