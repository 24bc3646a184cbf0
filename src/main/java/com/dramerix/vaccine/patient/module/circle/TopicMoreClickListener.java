/*
 * An image action for the title bar whose icon resource is passed to ImageAction. A tap opens the
 * topic share dialog.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

class TopicMoreClickListener extends com.belvalin.hs.healthcloud.common.view.TitleBar.ImageAction
{

    TopicMoreClickListener(TopicDetailActivity topicdetailactivity, int i)
    {
        super(i);
        activity = topicdetailactivity;
    }

    public void performAction(View view)
    {
        // Before topicDetail has loaded, a tap does nothing. After that it logs the statistic and
        // opens TopicShareDialog with a TopicDetailErrorCallback.
        if (activity.topicDetail != null)
        {
            StatisticsHelper.reportPage(activity, "YcTopicDetailsMore");
            (new TopicShareDialog()).showShareDialog(activity, activity.topicDetail, new TopicDetailErrorCallback(this));
        }
    }

    final TopicDetailActivity activity;
}
