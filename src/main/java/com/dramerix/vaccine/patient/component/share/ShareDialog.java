/*
 * Builds and shows a share sheet by inflating the dialog layout, showing it through DensityUtil,
 * and wiring a cancel handler plus a list of share targets. The adapter and the item click
 * listener both read shareTargets: the adapter through a list view of the array and the listener
 * by position. Because of this, the order the targets are shown in is the order acted on.
 */
package com.dramerix.vaccine.patient.component.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.entity.Share;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

import java.util.Arrays;

public class ShareDialog {

    /**
     * Display order of the targets. The item listener indexes this array by tap position, so
     * replacing or reordering it after show changes what a tap does.
     */
    public String[] shareTargets = new String[]{
            WechatMoments.NAME,
            Wechat.NAME,
            QQ.NAME,
            SinaWeibo.NAME
    };

    public void show(Context context, Share share, ToastResponseCallback<String> callback) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout contentView = (LinearLayout) inflater.inflate(R.layout.dialog_share, null);
        TextView cancel = (TextView) contentView.findViewById(R.id.share_cancel);
        BaseRecyclerView recyclerView = (BaseRecyclerView) contentView.findViewById(R.id.recycler_view_share);

        // The context must be an Activity, or this cast throws ClassCastException.
        Dialog dialog = DensityUtil.showDialog((Activity) context, contentView);
        cancel.setOnClickListener(new CancelClickListener(this, dialog));
        recyclerView.setAdapter(new ShareAdapter(context, Arrays.asList(shareTargets)));
        // The listener keeps the dialog so it can close it before sharing, and keeps the share
        // content and callback to pass on.
        recyclerView.setOnItemClickListener(new ShareItemClickListener(this, dialog, share, callback, context));
    }

}
