/*
 * Shows a vaccine schedule in a RecyclerView where each item is one map from an age-group title to
 * its vaccines. onCreateViewHolder inflates a holder around an empty LinearLayout, and bindSection
 * fills that container by hand with a title, vaccine rows, tip views and dash separators. setBooks
 * swaps the whole list and redraws every item.
 */
package com.dramerix.vaccine.patient.module.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.VaccineBook;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VaccineBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<Map<String, List<VaccineBook.Vaccine>>> books;

    private final int[] sectionSizes;
    private final String[] sectionTypes;

    /**
     * books must be non-null here because its size is read, even though getItemCount tolerates
     * null.
     */
    public VaccineBookAdapter(Context context, List<Map<String, List<VaccineBook.Vaccine>>> books) {
        this.context = context;
        this.books = books;
        inflater = LayoutInflater.from(context);

        sectionSizes = new int[this.books.size()];
        sectionTypes = new String[this.books.size()];
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // One item per map in books; a null list shows nothing.
        if (books != null) {
            size = books.size();
        }
        return size;
    }

    public VaccineViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_vaccine_book, parent, false);
        VaccineViewHolder viewHolder = new VaccineViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VaccineViewHolder vaccineViewHolder = (VaccineViewHolder) holder;
        bindSection(vaccineViewHolder, position);
    }

    public void bindSection(VaccineViewHolder holder, int position) {
        Map<String, List<VaccineBook.Vaccine>> map = books.get(position);

        // Which key comes first depends on the map's iteration order.
        Iterator iter = map.keySet().iterator();
        // only the first age group of the section is shown
        if (iter.hasNext()) {
            String key = iter.next().toString();
            TextView ageView = (TextView) inflater.inflate(R.layout.layout_vaccine_age_title, null);
            ageView.setText(key);
            // Holders are recycled, so the old rows are cleared before this item's rows go in;
            // otherwise views from earlier positions would pile up.
            holder.container.removeAllViews();
            holder.container.addView(ageView);
            List<VaccineBook.Vaccine> list = map.get(key);
            int size = list.size();

            // temp holds the previous vaccine's type, starting at "0", so a select tip is added
            // before a non-"0" vaccine that comes first or follows a "0" one: types 0,1,1,0,2 get
            // tips before the second and fifth rows only.
            String temp = "0";
            for (int i = 0; i < size; i++) {
                VaccineBook.Vaccine vaccine = list.get(i);
                if ("0".equals(vaccine.type)) {
                    View tv = inflater.inflate(R.layout.layout_free_vaccine_item, null);
                    TextView text = (TextView) tv.findViewById(R.id.tv_vaccine_name);
                    text.setText(vaccine.vaccineName);

                    text = (TextView) tv.findViewById(R.id.tv_num);
                    // Both a null and an empty dose show as an empty string.
                    text.setText(TextUtils.isEmpty(vaccine.dose) ? "" : vaccine.dose);
                    tv.setOnClickListener(new FreeVaccineClickListener(this, vaccine));
                    holder.container.addView(tv);
                } else {

                    if ("0".equals(temp)) {
                        View tip = inflater.inflate(R.layout.layout_vaccine_select_tip, null);
                        holder.container.addView(tip);
                    }
                    View tv = inflater.inflate(R.layout.layout_cost_vaccine_item, null);
                    TextView text = (TextView) tv.findViewById(R.id.tv_vaccine_name);
                    text.setText(vaccine.vaccineName);

                    text = (TextView) tv.findViewById(R.id.tv_num);
                    text.setText(TextUtils.isEmpty(vaccine.dose) ? "" : vaccine.dose);
                    tv.setOnClickListener(new CostVaccineClickListener(this, vaccine));
                    holder.container.addView(tv);
                }

                // Separators go only between rows, so three vaccines get two dash lines, and a tip
                // view lands after the separator that comes before its row.
                if (i < size - 1) {
                    holder.container.addView(inflater.inflate(R.layout.layout_dash_line, null));
                }
                temp = vaccine.type;
            }

        }
    }

    public void setBooks(List<Map<String, List<VaccineBook.Vaccine>>> books) {
        this.books = books;
        // notifyDataSetChanged rebinds every visible item, since the new list carries no change
        // details.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every item uses item_vaccine_book.
        return inflateViewHolder(parent, viewType);
    }

    static class VaccineViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;

        public VaccineViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }
}
