/*
 * Handles a tap on a row's follow button. It reports a statistics page chosen by the list type and
 * the current relationship, then asks the adapter to follow when is_attention is "0" and to
 * unfollow otherwise. The Attention it holds is the same object the callbacks later change, so a
 * second tap after a successful request takes the opposite branch.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

import com.dramerix.vaccine.patient.entity.Attention;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class AttentionClickListener implements View.OnClickListener {
    final Attention attention;
    final AttentionAdapter.AttentionViewHolder holder;

    AttentionClickListener(AttentionAdapter.AttentionViewHolder holder, Attention attention) {
        this.holder = holder;
        this.attention = attention;
    }

    @Override
    public void onClick(View v) {
        if ("0".equals(attention.is_attention)) {
            if ("type_attention".equals(holder.adapter.type)) {
                StatisticsHelper.reportPage(holder.adapter.activity, "YcAttentionPlusAttention");
            } else if ("type_fans".equals(holder.adapter.type)) {
                StatisticsHelper.reportPage(holder.adapter.activity, "YcFansPlusAttention");
            }
            holder.adapter.follow(attention, true, holder.attentionView);
        } else {
            if ("type_attention".equals(holder.adapter.type)) {
                StatisticsHelper.reportPage(holder.adapter.activity, "YcAttentionAttentioned");
            } else if ("type_fans".equals(holder.adapter.type)) {
                // In the followers list, an attentStatus of neither "0" nor "1" reports nothing
                // but still unfollows.
                if ("0".equals(attention.attentStatus)) {
                    StatisticsHelper.reportPage(holder.adapter.activity, "YcFansAttentioned");
                } else if ("1".equals(attention.attentStatus)) {
                    StatisticsHelper.reportPage(holder.adapter.activity, "YcFansMutualAttention");
                }
            }
            holder.adapter.unfollow(attention, false, holder.attentionView);
        }
    }
}
