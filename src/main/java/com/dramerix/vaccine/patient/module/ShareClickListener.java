/*
 * Title-bar share icon: on tap it logs a statistics event and, only when the last fetched response
 * carries share data, shows a ShareDialog with it. A ShareResultCallback built around this
 * listener reports the share once the dialog succeeds.
 */
package com.dramerix.vaccine.patient.module;

import android.view.View;

import com.dramerix.vaccine.patient.component.share.ShareDialog;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

class ShareClickListener extends TitleBar.ImageAction {

    final WebViewResponseCallback parentCallback;
    ShareClickListener(WebViewResponseCallback parentCallback, int favor) {
        super(favor);
        this.parentCallback = parentCallback;
    }

    @Override
    public void performAction(View v) {
        StatisticsHelper.reportPage(parentCallback.activity, "YcDiscoveryShare");
        if(parentCallback.activity.response.shareDto != null){
            new ShareDialog().show(parentCallback.activity, parentCallback.activity.response.shareDto, new ShareResultCallback(this));
        }
    }
}
