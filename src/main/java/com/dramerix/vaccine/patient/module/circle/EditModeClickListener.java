/*
 * Title-bar image action that puts LetterActivity into select mode. The adapter shows check boxes,
 * the title bar gets only a Cancel text action, the send bar is hidden and the delete view is
 * shown.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

class EditModeClickListener extends TitleBar.ImageAction {

    final LetterActivity activity;

    EditModeClickListener(LetterActivity activity, int drawableRes) {
        super(drawableRes);
        this.activity = activity;
    }

    @Override
    public void performAction(View v) {
        // Without an adapter nothing changes, so the title bar keeps its original action.
        if (activity.adapter != null) {
            activity.adapter.setSelectMode(1);

            activity.titleBar.removeAllActions();
            activity.titleBar.addAction(new CancelClickListener(this, "取消"));
            activity.sendBorderLayout.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the bar's space in the layout, and its height is fixed at 44 dp
            // converted to pixels.
            activity.sendBorderLayout.getLayoutParams().height = DensityUtil.dp2px(44);
            activity.deleteView.setVisibility(View.VISIBLE);

            DensityUtil.hideSoftInput(activity);
        }
    }

}
