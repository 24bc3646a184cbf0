/*
 * Handles the save button of the ban setting screen by branching on the activity's banned flag. A
 * banned user gets a confirm dialog whose confirm action calls unban. Otherwise the reason is
 * length-checked and the ban is submitted.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.TextUtils;
import android.view.View;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class BanSaveClickListener implements View.OnClickListener {

    final BanToPostSettingActivity activity;

    BanSaveClickListener(BanToPostSettingActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {

        if (activity.banned) {
            // 已禁言 -> 解除禁言
            DensityUtil.showConfirmDialog(activity, "确认解除该用户禁言吗？", new UnbanConfirmListener(this));
        } else {
            // 未禁言 -> 设置禁言
            String reason = activity.etReason.getText().toString();
            // A reason over 50 characters stops the submit with a toast. An empty reason passes.
            if (!TextUtils.isEmpty(reason) && reason.length() > 50) {
                DensityUtil.showToast(activity, "禁言原因不超过50字");
                return;
            }
            activity.submitBan();
        }
    }
}
