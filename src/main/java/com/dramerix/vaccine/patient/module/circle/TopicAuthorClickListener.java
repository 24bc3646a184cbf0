/*
 * Opens the topic author's personal homepage when the avatar is tapped, passing the topic's uid as
 * the "uid" extra and logging a statistics event first.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.entity.TopicItem;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class TopicAuthorClickListener implements View.OnClickListener {

    final TopicAdapter.TopicViewHolder holder;

    final Context context;

    final TopicItem item;

    TopicAuthorClickListener(TopicAdapter.TopicViewHolder holder, Context context, TopicItem item) {
        this.holder = holder;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only a BaseActivity context logs the event and navigates, via startActivityBypassFlags
        // with true; with any other context the tap is ignored.
        if (context instanceof BaseActivity) {
            StatisticsHelper.reportPage(context, "YcAllHeadPortrait");
            ((BaseActivity) context).startActivityBypassFlags(new Intent(context, PersonalHomepageNewActivity.class).putExtra("uid", item.uid), true);
        }
    }

}
