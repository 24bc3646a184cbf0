/*
 * Handles the answer to a follow request from the attention list. A loading dialog covers the
 * request. On success, the attentStatus in the reply picks a one-way or mutual icon, and the row's
 * Attention is marked followed. A MyAttentionChangeEvent is then posted on the default EventBus so
 * subscribers can refresh.
 */
package com.dramerix.vaccine.patient.module.me;

import de.greenrobot.event.EventBus;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.Attention;
import com.dramerix.vaccine.patient.entity.event.MyAttentionChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class FollowCallback extends ToastResponseCallback {

    final AttentionAdapter adapter;
    final ImageView attentionView;
    final Attention attention;

    FollowCallback(AttentionAdapter adapter, ImageView attentionView, Attention attention) {
        this.adapter = adapter;
        this.attentionView = attentionView;
        this.attention = attention;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(adapter.activity);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        try {
            // The reply is read as a JSONObject; if the cast or read throws, the catch leaves the
            // icon and item untouched and posts no event, while onFinish still hides the dialog.
            String type = ((JSONObject) o).getString("attentStatus");
            if ("0".equals(type)) {
                attentionView.setBackgroundResource(R.mipmap.ic_attentioned);
            } else if ("1".equals(type)) {
                attentionView.setBackgroundResource(R.mipmap.ic_together_attention);
            }
            // Changing the shared Attention makes the next tap unfollow and makes a rebind show
            // the new icon.
            attention.is_attention = "1";
            attention.attentStatus = type;
            EventBus.getDefault().post(new MyAttentionChangeEvent());
        } catch (Exception e) {

        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(adapter.activity);
    }
}
