/*
 * Binds a list of Hospital items to RecyclerView rows showing each site's name, address and
 * service time. onCreateViewHolder and onBindViewHolder just delegate to createSiteHolder and
 * bindSite, which do the inflating and binding with the typed holder.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.Hospital;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;

import java.util.List;

public class VaccineSiteAdapter extends BaseRecyclerAdapter {

    /**
     * Looks up the three TextViews once, when the row is created, so binding only has to set their
     * text.
     */
    static class VaccineSiteViewHolder extends RecyclerView.ViewHolder {

        public VaccineSiteViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView
                    .findViewById(R.id.tv_vaccinesites_name);
            addressView = (TextView) itemView
                    .findViewById(R.id.tv_vaccinesites_address);
            timeView = (TextView) itemView
                    .findViewById(R.id.tv_vaccinesites_time);
        }

        private TextView nameView;
        private TextView addressView;
        private TextView timeView;

    }

    public VaccineSiteAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSiteHolder(parent, viewType);
    }

    /**
     * Inflates item_vaccinesites with attachToRoot false so the RecyclerView can attach the row
     * itself. viewType is ignored because every row uses the same layout.
     */
    public VaccineSiteViewHolder createSiteHolder(ViewGroup parent, int viewType) {
        View view = inflater
                .inflate(R.layout.item_vaccinesites, parent, false);
        return new VaccineSiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSite((VaccineSiteViewHolder) holder, position);
    }

    public void bindSite(VaccineSiteViewHolder holder, int position) {
        // items is an untyped List, so each entry is cast to Hospital here and must be a Hospital
        // or null. For a null entry the holder's text is not changed.
        Hospital site = (Hospital) items.get(position);
        if (site != null) {
            holder.nameView.setText(site.hospital_name);
            holder.addressView.setText(site.hospital_address);
            holder.timeView.setText(site.service_time);
        }
    }
}
