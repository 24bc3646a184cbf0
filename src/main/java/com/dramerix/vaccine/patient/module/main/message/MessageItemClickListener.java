/*
 * Routes a tap on a message overview row to the screen for that message's type and reports a page
 * statistic for it. The position indexes the activity's response list, the same list
 * MessageAdapter binds, so the tapped row and the item read here match.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.MyMessage;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class MessageItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final MessageActivity activity;

    MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Type 1 opens notices, 2 appointments, 3 dynamics and 4 system messages, each with its
        // own statistics page name. Any other type does nothing. The item is fetched from the list
        // again for each comparison.
        if (((MyMessage) activity.response.getList().get(position)).type == 1) {
            activity.startActivity(new Intent(activity, NotifyMessageActivity.class));
            StatisticsHelper.reportPage(activity, "YcHomeRemindMessage");
        } else if (((MyMessage) activity.response.getList().get(position)).type == 2) {
            activity.startActivity(new Intent(activity, AppointMessageActivity.class));
            StatisticsHelper.reportPage(activity, "YcHomeOrderMessage");
        } else if (((MyMessage) activity.response.getList().get(position)).type == 3) {
            activity.startActivity(new Intent(activity, DynamicMessageActivity.class));
            StatisticsHelper.reportPage(activity, "YcHomeDynamicState");
        } else if (((MyMessage) activity.response.getList().get(position)).type == 4) {
            activity.startActivity(new Intent(activity, SystemMessageActivity.class));
            StatisticsHelper.reportPage(activity, "YcHomeSystemInforms");
        }
    }
}
