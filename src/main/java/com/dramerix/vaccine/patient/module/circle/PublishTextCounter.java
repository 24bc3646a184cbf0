/*
 * Updates the character counter under the topic text box on every edit, counting against a limit
 * of 5000.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.text.Editable;
import android.text.TextWatcher;

import com.dramerix.vaccine.patient.R;

class PublishTextCounter
        implements TextWatcher
{

    PublishTextCounter(PublishTopicActivity publishtopicactivity)
    {
        activity = publishtopicactivity;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Reads the input's current length rather than the callback arguments, so 120 characters
        // show as 120/5000.
        activity.textCountView.setText((new StringBuilder()).append(activity.contentInput.length()).append("/5000").toString());
        // Only past 5000, that is from 5001, does the counter turn to color tc12. At or under the
        // limit it uses tc3.
        if (activity.contentInput.length() > 5000)
        {
            activity.textCountView.setTextColor(activity.getResources().getColor(R.color.tc12));
            return;
        } else
        {
            activity.textCountView.setTextColor(activity.getResources().getColor(R.color.tc3));
            return;
        }
    }

    final PublishTopicActivity activity;
}
