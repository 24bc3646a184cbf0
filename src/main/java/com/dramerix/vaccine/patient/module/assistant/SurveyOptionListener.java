/*
 * Records the answer for one question each time its radio group changes, then checks again whether
 * the submit button should be enabled.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.widget.RadioGroup;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.Survey;

import java.util.List;

class SurveyOptionListener implements RadioGroup.OnCheckedChangeListener {
    final SurveyFragment fragment;
    final Survey survey;
    final List surveys;

    SurveyOptionListener(SurveyFragment fragment, Survey survey, List surveys) {
        this.fragment = fragment;
        this.survey = survey;
        this.surveys = surveys;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the first option's is saved as option2, and a later change
        // overwrites the same key.
        fragment.answers.put(survey.id, checkedId == R.id.rd_survey_option1 ? "option1" : "option2");
        fragment.updateSubmitState(surveys.size());
    }
}
