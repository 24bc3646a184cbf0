/*
 * Binds the user's vaccination appointments to list rows. Each row shows the person being
 * vaccinated, the hospital, a two-line date and time block, and a status badge chosen from the
 * appointment's status code. The base adapter supplies the inflater and the items list.
 * onCreateViewHolder delegates to inflateViewHolder, and onBindViewHolder delegates to
 * bindAppoint.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.MyAppoint;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;

import java.util.List;

public class MyAppointAdapter extends BaseRecyclerAdapter {

    public MyAppointAdapter(Context ctx, List datas) {
        super(ctx, datas);
    }

    public AppointViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the list
        // without being added to it here.
        View view = inflater.inflate(R.layout.item_my_appoint, parent, false);
        return new AppointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppointViewHolder appointViewHolder = (AppointViewHolder) holder;
        bindAppoint(appointViewHolder, position);

    }

    public void bindAppoint(AppointViewHolder holder, int position) {
        // A null entry is skipped, so none of the holder's views are changed for that position.
        MyAppoint appoint = (MyAppoint) items.get(position);
        if (appoint != null) {
            holder.patientName.setText("接种人:   " + appoint.child_name);
            holder.hospitalName.setText(appoint.hospital_name);
            // The first line is the reservation date; the second is the weekday, a space, then the
            // time slot.
            holder.timeText.setText(appoint.reservation_date + "\n"
                    + appoint.reservation_week + " "
                    + appoint.reservation_time);

            // Status codes 0 to 4 each select one badge drawable; any other value sets no image on
            // the badge view.
            switch (appoint.status) {
                case 0://待接种
                    holder.badgeImage.setImageResource(R.mipmap.ic_badge_to_do);
                    break;
                case 1://未接种
                    holder.badgeImage.setImageResource(R.mipmap.ic_badge_wjz);
                    break;
                case 2://已接种
                    holder.badgeImage.setImageResource(R.mipmap.ic_badge_yjz);
                    break;
                case 3://取消预约
                    holder.badgeImage.setImageResource(R.mipmap.ic_badge_cancel);
                    break;
                case 4://逾期
                    holder.badgeImage.setImageResource(R.mipmap.ic_badge_overdue);
                    break;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    static class AppointViewHolder extends RecyclerView.ViewHolder {

        public TextView patientName;
        public TextView hospitalName;
        public TextView timeText;
        public ImageView badgeImage;

        /**
         * The views are looked up once per holder, so binding only has to set values.
         */
        public AppointViewHolder(View itemView) {
            super(itemView);
            patientName = (TextView) itemView.findViewById(R.id.tv_vaccine_people);
            hospitalName = (TextView) itemView.findViewById(R.id.tv_vaccine_place);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            badgeImage = (ImageView) itemView.findViewById(R.id.iv_badge);
        }
    }

}
