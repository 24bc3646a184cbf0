/*
 * Opens AppointDetailActivity for the tapped row, passing the row's orderid as the reservationId
 * extra.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.MessageAppoint;
import com.dramerix.vaccine.patient.module.main.appointment.AppointDetailActivity;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class AppointItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final AppointMessageActivity activity;

    AppointItemClickListener(AppointMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        // The row comes from the activity's response list by position, so that list must match the
        // adapter's order, and each item must be a MessageAppoint.
        MessageAppoint handleItem = (MessageAppoint) activity.response.getList().get(position);
        activity.startActivity(new Intent(activity, AppointDetailActivity.class)
                .putExtra("reservationId", handleItem.orderid));
    }
}
