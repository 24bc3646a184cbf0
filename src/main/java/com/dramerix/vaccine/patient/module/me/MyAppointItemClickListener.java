/*
 * Opens the appointment detail screen for a tapped row, passing the appointment's id under the
 * extra key reservationId.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.MyAppoint;
import com.dramerix.vaccine.patient.module.main.appointment.AppointDetailActivity;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class MyAppointItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final MyAppointActivity activity;

    MyAppointItemClickListener(MyAppointActivity myAppointActivity) {
        this.activity = myAppointActivity;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View child, int position, long id) {
        // The row position indexes straight into listResponse's list, the same list the adapter
        // was built from, so the two must stay in step.
        MyAppoint myAppoint = (MyAppoint) this.activity.listResponse.getList().get(position);
        Intent intent = new Intent(this.activity, AppointDetailActivity.class);
        intent.putExtra("reservationId", myAppoint.id);
        this.activity.startActivity(intent);
    }
}
