/*
 * Sends the survey when the submit button is clicked, by calling submitSurveys on the fragment.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.view.View;

class SurveySubmitClickListener implements View.OnClickListener {
    final SurveyFragment fragment;

    SurveySubmitClickListener(SurveyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitSurveys();
    }
}
