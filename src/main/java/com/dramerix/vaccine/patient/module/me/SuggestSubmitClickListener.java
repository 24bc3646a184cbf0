/*
 * On tapping send, reports the statistics page first and then asks SuggestActivity to submit the
 * feedback text.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class SuggestSubmitClickListener implements View.OnClickListener {

    final SuggestActivity activity;

    SuggestSubmitClickListener(SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(activity,"YcMyGiveUsAdviceSend");
        activity.submitFeedback();
    }
}
