/*
 * Binds notice cards. Each Notice shows its message time, its vaccination date and a vertical list
 * of its vaccines, which is rebuilt on every bind. Free vaccines (type 0) and paid ones (any other
 * type) use different row layouts and different click listeners, both of which open the vaccine's
 * url. A tip row is placed wherever the list switches from free to paid, and dash lines separate
 * the rows.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.Notice;
import com.belvalin.hs.healthcloud.common.BaseRecyclerAdapter;

import java.util.List;

public class NoticeAdapter extends BaseRecyclerAdapter<Notice, RecyclerView.ViewHolder> {


    public NoticeAdapter(Context ctx, List<Notice> items) {
        super(ctx, items);
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message_notify, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        bindItem(viewHolder, position);
    }

    public void bindItem(NoticeViewHolder holder, int position) {
        Notice notice = items.get(position);
        if (notice != null) {

            holder.timeView.setText(notice.msgtime);
            holder.dateView.setText(notice.vaccineTime);
            // Without clearing, rebinding a recycled holder would stack the new vaccine rows under
            // the old ones.
            holder.vaccineContainer.removeAllViews();
            // prevType starts at 0, so a card whose first vaccine is paid still gets the tip row
            // before that vaccine.
            int prevType = 0;
            List<Notice.VaccinesEntity> vaccines = notice.vaccines;
            // A null vaccines list throws here, and an empty list leaves the container empty.
            for (int i = 0, count = vaccines.size(); i < count; i++) {
                Notice.VaccinesEntity vaccine = vaccines.get(i);
                if (vaccine.type == 0) {
                    View vaccineItemView = inflater.inflate(R.layout.layout_msg_free_vaccine_item, null);
                    // A null or empty dose shows as nothing. Name and dose go through
                    // Html.fromHtml with the dose in a grey font tag, so any markup in either
                    // field is rendered.
                    String dose = TextUtils.isEmpty(vaccine.dose) ? "" : vaccine.dose;
                    ((TextView) vaccineItemView.findViewById(R.id.tv_vaccine_name)).setText(Html.fromHtml(vaccine.vaccineName + "  <font color=\"#999999\">  " + dose + "</font>"));
                    vaccineItemView.setOnClickListener(new VaccineLinkClickListener(this, vaccine));
                    holder.vaccineContainer.addView(vaccineItemView);
                } else {
                    // The tip is added only where a paid vaccine follows a type-0 one. For types
                    // [0, 1, 1] the rows are free, tip, paid, paid; for [1, 0, 1] a tip comes
                    // before the first row and again before the third.
                    if (prevType == 0) {
                        holder.vaccineContainer.addView(inflater.inflate(R.layout.layout_msg_vaccine_select_tip, null));
                    }
                    View vaccineCostItem = inflater.inflate(R.layout.layout_msg_cost_vaccine_item, null);
                    String dose = TextUtils.isEmpty(vaccine.dose) ? "" : vaccine.dose;
                    ((TextView) vaccineCostItem.findViewById(R.id.tv_vaccine_name)).setText(Html.fromHtml(vaccine.vaccineName + "  <font color=\"#999999\">  " + dose + "</font>"));
                    vaccineCostItem.setOnClickListener(new CostVaccineLinkClickListener(this, vaccine));
                    holder.vaccineContainer.addView(vaccineCostItem);
                }

                // A dash line follows every vaccine row except the last, so three vaccines give
                // three rows and two lines, plus any tip rows.
                if (i < count - 1) {
                    holder.vaccineContainer.addView(inflater.inflate(R.layout.layout_dash_line, null));
                }

                prevType = vaccine.type;
            }

        }
    }

    /**
     * Caches the card's child views, looked up once by id from item_message_notify.
     */
    static class NoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView titleView;
        public TextView dateView;
        public LinearLayout vaccineContainer;
        private TextView babyNameView;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            vaccineContainer = (LinearLayout) itemView.findViewById(R.id.ll_vaccine_container);
            babyNameView = (TextView) itemView.findViewById(R.id.tv_baby_name);
        }

    }
}
