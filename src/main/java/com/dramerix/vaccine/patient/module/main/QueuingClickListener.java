/*
 * Click handler for the top banner shown for TopInfo status "1": it opens QueuingActivity for the
 * banner's hospital and records the "YcHomeAfterScanSuccessProgressBar" page statistic.
 */
package com.dramerix.vaccine.patient.module.main;

import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.entity.TopInfo;
import com.dramerix.vaccine.patient.module.main.capture.QueuingActivity;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class QueuingClickListener implements View.OnClickListener {
    final TopInfo topInfo;

    final TopInfoCallback callback;

    QueuingClickListener(TopInfoCallback callback, TopInfo topInfo) {
        this.callback = callback;
        this.topInfo = topInfo;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the callback's TopBannerController, and the hospital id travels
        // under the extra key "hospitalId".
        callback.owner.context.startActivity(new Intent(callback.owner.context, QueuingActivity.class).putExtra("hospitalId", topInfo.hospitalId));
        StatisticsHelper.reportPage(callback.owner.context, "YcHomeAfterScanSuccessProgressBar");
    }
}
