/*
 * Lists vaccines for the current period, split into a free list and a self-paid list. initData
 * calls loadVaccines, which draws cached home data if there is any and otherwise requests it with
 * a VaccineCallback that draws and caches the result. showVaccines sends each entry to a list by
 * its type and builds one row per entry with createVaccineItem. The divider and cost notice show
 * only when at least one paid entry exists.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.Home;
import com.belvalin.hs.healthcloud.common.BaseFragment;

/**
 * 疫苗列表
 */
public class VaccineFragment extends BaseFragment {

    private LinearLayout contentLayout;
    private TextView periodText;
    private LinearLayout freeVaccineList;
    private LinearLayout costVaccineList;
    private View divider;
    private TextView costNotice;

    private View createVaccineItem(Home.VaccinesEntity entity) {

        View view = LayoutInflater.from(activity).inflate(R.layout.item_assistant_yimiao, null);

        TextView typeText = (TextView) view.findViewById(R.id.iv_yimiao_type);
        TextView nameText = (TextView) view.findViewById(R.id.tv_yimiao_name);
        TextView descText = (TextView) view.findViewById(R.id.tv_yimiao_desc);

        // Type 0 means free, and every other value is treated as self-paid, matching the split in
        // showVaccines.
        typeText.setBackgroundResource(entity.type == 0 ? R.drawable.shape_round_rect_green : R.drawable.shape_round_rect_pink);
        typeText.setText(entity.type == 0 ? "免费" : "自费");

        // The dose is added in full-width parentheses only when it is present. Both spans cover
        // only vaccineName, so for name BCG and dose 1 the text is BCG（1）, with only the first 3
        // characters enlarged by 1.153 and colored tc1.
        SpannableString name = new SpannableString(entity.vaccineName + (TextUtils.isEmpty(entity.dose) ? "" : "（" + entity.dose + "）"));
        name.setSpan(new RelativeSizeSpan(1.153f), 0, entity.vaccineName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.tc1)), 0, entity.vaccineName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        nameText.setText(name);
        descText.setText(entity.description);

        return view;
    }

    void showVaccines(Home data) {
        periodText.setText(data.periodName);

        boolean costExist = false;

        // The lists are cleared only when there are vaccines. A null or empty list leaves earlier
        // rows in place, keeps costExist false and hides the divider and notice.
        if (data.vaccines != null && data.vaccines.size() > 0) {
            freeVaccineList.removeAllViews();
            costVaccineList.removeAllViews();

            for (int x = 0; x < data.vaccines.size(); x++) {
                Home.VaccinesEntity vaccine = data.vaccines.get(x);

                // Example: types [0, 1, 0] give two free rows and one paid row, and costExist
                // becomes true.
                if (vaccine.type == 0) {
                    View view = createVaccineItem(vaccine);
                    freeVaccineList.addView(view);
                } else {
                    costExist = true;
                    View view = createVaccineItem(vaccine);
                    costVaccineList.addView(view);
                }
            }
        }

        if (costExist) {
            divider.setVisibility(View.VISIBLE);
            costNotice.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            costNotice.setVisibility(View.GONE);
        }
    }

    final void loadVaccines() {

        // A cached copy skips the request and its callback, so VaccineCallback's error and retry
        // handling only applies when nothing is cached.
        Home cachedHome = VaccineApi.getInstance().getCachedHome();
        if (cachedHome != null) {
            showVaccines(cachedHome);
        } else {
            VaccineApi.getInstance().loadHome(new VaccineCallback(this, contentLayout));
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistant_yimiao, null);
    }

    @Override
    protected void initViews() {
        contentLayout = (LinearLayout) findView(R.id.ll_content);
        periodText = (TextView) findView(R.id.tv_yimiao_month);
        freeVaccineList = (LinearLayout) findView(R.id.ll_vaccine_free_list);
        costVaccineList = (LinearLayout) findView(R.id.ll_vaccine_cost_list);
        divider = findView(R.id.line);
        costNotice = (TextView) findView(R.id.tv_cost_notice);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadVaccines();
    }
}
