/*
 * Title-bar action on the vote editing screen that asks for confirmation before the whole vote is
 * cleared. Only the confirm button, through VoteClearConfirmListener, resets the options; the
 * cancel button gets no listener.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

class VoteClearClickListener extends TitleBar.ImageAction {
    final VoteAddActivity activity;

    VoteClearClickListener(VoteAddActivity activity, int actionId) {
        super(actionId);
        this.activity = activity;
    }

    @Override
    public void performAction(View view) {
        DensityUtil.showConfirmDialog(activity, "温馨提示", "是否删除整个投票选项？", "删除",
                new VoteClearConfirmListener(this, view), "取消", null);
    }
}
