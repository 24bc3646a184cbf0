/*
 * Switches the topic detail view between the two reply filters of a radio group and reloads the
 * topic.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.widget.RadioGroup;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class TopicFilterCheckListener
        implements android.widget.RadioGroup.OnCheckedChangeListener
{

    TopicFilterCheckListener(TopicDetailActivity topicdetailactivity)
    {
        activity = topicdetailactivity;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // sortDesc is true only when rd_topic_louzhu is checked. ReplyCallback reads it when
        // deciding whether to reload after a reply.
        activity.sortDesc = i == R.id.rd_topic_louzhu;
        activity.detailLayout.setVisibility(0);
        activity.loadTopicDetail(0);
        if (activity.sortDesc)
            StatisticsHelper.reportPage(activity, "YcTopicDetailsLz");
        else
            StatisticsHelper.reportPage(activity, "YcTopicDetailsAll");
    }

    final TopicDetailActivity activity;
}
