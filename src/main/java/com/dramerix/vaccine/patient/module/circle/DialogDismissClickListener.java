/*
 * Closes the dialog it was built with when the clicked view fires, leaving the TopicDetailActivity
 * as it is.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener
        implements android.view.View.OnClickListener
{

    DialogDismissClickListener(TopicDetailActivity topicdetailactivity, Dialog dialog1)
    {
        activity = topicdetailactivity;
        dialog = dialog1;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }

    final TopicDetailActivity activity;
    final Dialog dialog;
}
