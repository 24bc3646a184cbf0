/*
 * Handles the answer to an unfollow request from the attention list behind a loading dialog. On
 * success, the row's Attention is marked not followed and the button returns to the plain follow
 * icon. A MyAttentionChangeEvent is then posted on the default EventBus. The reply body itself is
 * not read.
 */
package com.dramerix.vaccine.patient.module.me;

import de.greenrobot.event.EventBus;
import android.widget.ImageView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.Attention;
import com.dramerix.vaccine.patient.entity.event.MyAttentionChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class UnfollowCallback extends ToastResponseCallback {

    final AttentionAdapter adapter;
    final Attention attention;
    final ImageView attentionView;

    UnfollowCallback(AttentionAdapter adapter, Attention attention, ImageView attentionView) {
        this.adapter = adapter;
        this.attention = attention;
        this.attentionView = attentionView;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(adapter.activity);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // Only is_attention is reset; attentStatus keeps its old value, which bind ignores while
        // is_attention is "0".
        attention.is_attention = "0";
        attentionView.setBackgroundResource(R.mipmap.ic_attention);
        EventBus.getDefault().post(new MyAttentionChangeEvent());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(adapter.activity);
    }
}
