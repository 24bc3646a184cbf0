/*
 * Text action for the optional right title-bar button; on tap it opens rightButtonUrl through
 * another WebViewActivity launch, and does nothing when that URL is null or empty.
 */
package com.dramerix.vaccine.patient.module;

import android.text.TextUtils;
import android.view.View;

import com.belvalin.hs.healthcloud.common.view.TitleBar;

class RightButtonListener extends TitleBar.TextAction{

    final WebViewActivity activity;
    RightButtonListener(WebViewActivity activity, String rightButtonTitle) {
        super(rightButtonTitle);
        this.activity = activity;
    }

    @Override
    public void performAction(View v) {
        if(!TextUtils.isEmpty(activity.rightButtonUrl))new WebViewActivity.WebViewIntentBuilder(activity).setShareUrl(activity.rightButtonUrl).start();
    }
}
