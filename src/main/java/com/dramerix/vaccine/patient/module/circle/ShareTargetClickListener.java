/*
 * Turns a tap on an entry in the share dialog's platform list into a share action. It closes the
 * dialog, reads the platform name at the tapped position from the owner's shareTargets array and
 * records a statistic for that platform. It then passes the topic's shareInfo and the caller's
 * callback to the matching ShareUtil method, matching names against the ShareSDK platform NAME
 * constants.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.TopicDetail;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.ShareUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class ShareTargetClickListener implements BaseRecyclerView.OnItemClickListener {
    final TopicShareDialog owner;
    final Dialog dlg;
    final Context context;
    final TopicDetail topic;
    final ToastResponseCallback<String> callback;

    ShareTargetClickListener(TopicShareDialog owner, Dialog dlg, Context context, TopicDetail topic, ToastResponseCallback<String> callback) {
        this.owner = owner;
        this.dlg = dlg;
        this.context = context;
        this.topic = topic;
        this.callback = callback;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The dialog is dismissed before any matching, so it closes whatever entry was tapped.
        dlg.dismiss();
        // The position indexes the same shareTargets array that TopicShareDialog hands to the
        // ShareAdapter, so the list order and the names line up.
        String plat = owner.shareTargets[position];
        if (Wechat.NAME.equals(plat)) {
            StatisticsHelper.reportPage(context, "YcMoreWeiXin");
            ShareUtil.shareToWechat(topic.shareInfo, callback);
        } else if (WechatMoments.NAME.equals(plat)) {
            StatisticsHelper.reportPage(context, "YcMorePengYouQuan");
            ShareUtil.shareToMoments(topic.shareInfo, callback);
        } else if (QQ.NAME.equals(plat)) {
            StatisticsHelper.reportPage(context, "YcMoreQQ");
            ShareUtil.shareToQQ(topic.shareInfo, callback);
        } else if (SinaWeibo.NAME.equals(plat)) {
            StatisticsHelper.reportPage(context, "YcMoreXinLang");
            ShareUtil.shareToWeibo(topic.shareInfo, callback);
        } else if (context.getString(R.string.app_name).equals(plat)) {

        }
    }
}
