/*
 * Shows a questionnaire of two-option questions and submits the chosen answers. initData reads the
 * id and calls loadSurveys, which clears answers and asks the repository to check the survey.
 * SurveyListCallback then shows either the finished layout or the questions through showSurveys.
 * Each question's radio group gets a SurveyOptionListener that records the choice in answers and
 * calls updateSubmitState. The submit button calls submitSurveys, which sends answers with a
 * SurveySubmitCallback.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.HospitalRepository;
import com.dramerix.vaccine.patient.entity.Survey;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyFragment extends BaseFragment {

    private String surveyId;

    private LinearLayout surveyContainer;
    private Button submitButton;

    LinearLayout contentLayout;
    /**
     * Maps a question id to "option1" or "option2", one entry per answered question.
     */
    Map<String, String> answers;

    public static SurveyFragment newInstance(String id) {
        SurveyFragment fragment = new SurveyFragment();
        Bundle args = new Bundle();
        // Stored with putSerializable but read with getString, which works because the value is a
        // String.
        args.putSerializable("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    void showSurveys(final List<Survey> surveys) {
        // Clearing first stops rows from an earlier load from doubling when a retry draws the list
        // again.
        surveyContainer.removeAllViews();

        for (int x = 0; x < surveys.size(); x++) {
            final Survey item = surveys.get(x);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_assistant_survey, null);
            TextView questionView = (TextView) itemView.findViewById(R.id.tv_survey_title);
            RadioGroup optionsView = (RadioGroup) itemView.findViewById(R.id.rg_survey_options);
            RadioButton option1View = (RadioButton) itemView.findViewById(R.id.rd_survey_option1);
            RadioButton option2View = (RadioButton) itemView.findViewById(R.id.rd_survey_option2);
            View dashLineView = itemView.findViewById(R.id.dash_line);

            questionView.setText(item.question);
            option1View.setText(item.option1);
            option2View.setText(item.option2);
            // The dash line is hidden only under the last row: with 3 questions, rows 0 and 1 show
            // it and row 2 does not.
            dashLineView.setVisibility(x == surveys.size() - 1 ? View.GONE : View.VISIBLE);
            surveyContainer.addView(itemView);

            // The listener gets the whole list only to know the question count.
            optionsView.setOnCheckedChangeListener(new SurveyOptionListener(this, item, surveys));
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistant_survey, null);
    }

    @Override
    protected void initViews() {
        contentLayout = (LinearLayout) findView(R.id.ll_content);
        surveyContainer = (LinearLayout) findView(R.id.ll_surveys);
        submitButton = (Button) findView(R.id.btn_submit);

        submitButton.setOnClickListener(new SurveySubmitClickListener(this));
    }

    public void updateSubmitState(int total) {
        // Enabled only when every question has an answer, so 2 of 3 answered keeps it disabled.
        // Answers are keyed by survey id, so the ids must be unique for the count to reach total.
        submitButton.setEnabled(answers.size() == total);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        answers = new HashMap<>();

        if (getArguments() != null) {
            surveyId = getArguments().getString("id");

            loadSurveys();
        }
    }

    final void loadSurveys() {
        // Old answers are dropped so they do not count toward the total of the newly loaded list.
        answers.clear();

        HospitalRepository.getInstance().checkSurvey(surveyId, new SurveyListCallback(this, contentLayout));
    }

    final void submitSurveys() {
        // The page event is reported before the request starts, whatever its outcome.
        StatisticsHelper.reportPage(activity, "YcHelperQuestionnaireSubmit");

        HospitalRepository.getInstance().submitSurvey(surveyId, answers, new SurveySubmitCallback(this));
    }
}
