/*
 * Binds MessageAppoint items to item_message_appoint rows with a single view type.
 * onCreateViewHolder and onBindViewHolder only delegate to the typed createHolder and bindHolder.
 * The items list is the one BaseRecyclerAdapter receives, which AppointMessageCallback passes in
 * as the activity's response list.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.MessageAppoint;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;

import java.util.List;

public class AppointMessageAdapter extends BaseRecyclerAdapter {
    public AppointMessageAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AppointViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row's layout params
        // resolve against the RecyclerView, which attaches the row itself.
        View view = inflater.inflate(R.layout.item_message_appoint, parent, false);
        return new AppointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder of this adapter comes from createHolder.
        bindHolder((AppointViewHolder) holder, position);
    }

    public void bindHolder(AppointViewHolder holder, int position) {
        // A null item skips binding, so the holder keeps whatever text it last showed.
        MessageAppoint handleItem = (MessageAppoint) items.get(position);
        if (handleItem != null) {
            holder.titleText.setText(handleItem.title);
            holder.timeText.setText(handleItem.msgtime);
            holder.areaText.setText(handleItem.hospitalname);
            holder.sectionText.setText(handleItem.duty);
            holder.typeText.setText(handleItem.type);
            holder.dateText.setText(handleItem.time);
        }
    }

    /**
     * Caches the row's text views so that binding does no findViewById calls. detailButton is
     * looked up but not written by bindHolder.
     */
    static class AppointViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public TextView titleText;
        public TextView areaText;
        public TextView sectionText;
        public TextView typeText;
        public TextView dateText;
        public TextView detailButton;

        public AppointViewHolder(View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            areaText = (TextView) view.findViewById(R.id.tv_area);
            sectionText = (TextView) view.findViewById(R.id.tv_section);
            typeText = (TextView) view.findViewById(R.id.tv_type);
            dateText = (TextView) view.findViewById(R.id.tv_date);
            detailButton = (TextView) view.findViewById(R.id.btn_detail);
        }
    }
}
