/*
 * Applies a loaded questionnaire to SurveyFragment. If the survey was already submitted, the
 * fragment content is replaced with the finished layout. An open survey with no questions turns on
 * the empty state, and otherwise the questions are drawn. Error and empty handling come from
 * ErrorStateHolder, which is built on the given parent layout, and onRetry reloads through the
 * fragment.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.SurveyListResponse;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class SurveyListCallback extends ErrorStateHolder<SurveyListResponse> {
    final SurveyFragment fragment;

    SurveyListCallback(SurveyFragment fragment, ViewGroup parentsLayout) {
        super(parentsLayout);

        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SurveyListResponse data) {
        // The base handling runs first, before this method changes the layout.
        super.onSuccess(data);

        //如果已经提交过，显示提交后的界面
        if (data.hasSubmit) {
            View view = LayoutInflater.from(fragment.activity).inflate(R.layout.layout_assistant_survey_finished, null);
            DensityUtil.replaceContent(fragment.contentLayout, view, null);
        }
        //如果未提交过，显示问卷调查
        else {
            if (data.getList().isEmpty()) {
                // An unsubmitted survey with no questions shows the empty state instead
                // of showing an empty form.
                setEmptyVisible(true);
            } else {
                fragment.showSurveys(data.getList());
            }
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();

        fragment.loadSurveys();
    }
}
