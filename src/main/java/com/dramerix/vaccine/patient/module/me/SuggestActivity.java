/*
 * Feedback form. The submit button starts disabled, a SuggestTextWatcher is attached to the text,
 * and the click goes to SuggestSubmitClickListener. submitFeedback packs the text with the current
 * user's mobile and uid into a SuggestJson and sends it via AccountManager.submitFeedback with a
 * SuggestCallback.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.SuggestJson;

public class SuggestActivity extends BaseActivity {
    EditText feedbackEdit;
    Button submitButton;
    TextView countText;

    /**
     * Package-private so the click listener can call it; the text is sent as typed, with no length
     * or empty check in this method.
     */
    final void submitFeedback() {
        SuggestJson json = new SuggestJson();
        json.content = feedbackEdit.getText().toString();
        // Mobile and uid come from the current user, so the user must be available when submit is
        // pressed.
        json.mobile = AccountManager.getInstance().getCurrentUser().mobile;
        json.uid = AccountManager.getInstance().getCurrentUser().uid;
        AccountManager.getInstance().submitFeedback(json, new SuggestCallback(this));
    }

    @Override
    protected void initData(Bundle savedState) {
        titleBar.setTitle("给我们提建议");
        // Disabled here after initView attached the click listener; the watcher added next is what
        // follows the text.
        submitButton.setEnabled(false);
        feedbackEdit.addTextChangedListener(new SuggestTextWatcher(this));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_suggest);
        feedbackEdit = (EditText) findViewById(R.id.edit_feedback);
        countText = (TextView) findViewById(R.id.tv_count);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SuggestSubmitClickListener(this));
    }
}
