/*
 * Follows a survey submission: it shows a loading indicator on start and hides it on finish. On
 * success it replaces the fragment content with the finished layout.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.view.LayoutInflater;
import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class SurveySubmitCallback extends ToastResponseCallback<Boolean> {
    final SurveyFragment fragment;

    SurveySubmitCallback(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        DensityUtil.showLoading(fragment.activity);
    }

    @Override
    public void onSuccess(Boolean success) {
        super.onSuccess(success);

        // The Boolean result is not checked: any success shows the same finished layout used for
        // an already submitted survey.
        View view = LayoutInflater.from(fragment.activity).inflate(R.layout.layout_assistant_survey_finished, null);
        DensityUtil.replaceContent(fragment.contentLayout, view, null);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        DensityUtil.hideLoading(fragment.activity);
    }
}
