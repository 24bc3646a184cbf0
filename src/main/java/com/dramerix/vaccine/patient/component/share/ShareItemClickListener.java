/*
 * Handles taps on the share list. It closes the dialog, then looks up the tapped target in the
 * owning dialog's shareTargets by position. It passes the share content and callback to the
 * ShareUtil method for that platform, and any outcome is reported through the callback.
 */
package com.dramerix.vaccine.patient.component.share;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.ShareUtil;
import com.belvalin.hs.healthcloud.common.entity.Share;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class ShareItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final ShareDialog owner;
    final Dialog dialog;
    final Share share;
    final ToastResponseCallback callback;
    final Context context;

    ShareItemClickListener(ShareDialog owner, Dialog dialog, Share share, ToastResponseCallback callback, Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.share = share;
        this.callback = callback;
        this.context = context;
    }

    @Override public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // The dialog is dismissed before any share call, whichever target was tapped.
        dialog.dismiss();
        // The position indexes the same array the adapter was built from, so both stay in step as
        // long as the array is not replaced.
        String target = owner.shareTargets[position];
        if (Wechat.NAME.equals(target))
            ShareUtil.shareToWechat(share, callback);
        else if (WechatMoments.NAME.equals(target))
            ShareUtil.shareToMoments(share, callback);
        else if (QQ.NAME.equals(target))
            ShareUtil.shareToQQ(share, callback);
        else if (SinaWeibo.NAME.equals(target))
            ShareUtil.shareToWeibo(share, callback);
        else if (context.getString(R.string.app_name).equals(target))
            ;
    }
}
