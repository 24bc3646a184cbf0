/*
 * Opens CircleListActivity for the circle a topic belongs to, passing its circleId as the
 * "circle_id" extra.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.entity.TopicItem;

class TopicCircleClickListener implements View.OnClickListener {

    final TopicAdapter.TopicWithImagesViewHolder holder;

    final Context context;

    final TopicItem item;

    TopicCircleClickListener(TopicAdapter.TopicWithImagesViewHolder holder, Context context, TopicItem item) {
        this.holder = holder;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Unlike the author listeners, there is no context type check; the stored context starts
        // the activity directly.
        context.startActivity(new Intent(context, CircleListActivity.class).putExtra("circle_id", item.circleId));
    }

}
