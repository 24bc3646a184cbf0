/*
 * Lets the user pick a vaccination period, from up to three shown as radio buttons, view the
 * vaccines for that period and return the choice when going back. initData reads the current and
 * default period from the intent and loads usable vaccines through SelectVaccineListCallback.
 * showPeriods takes the loaded list, finds the current index, labels the radios and installs a
 * VaccinePagerAdapter whose pages list free and paid vaccines. Radio taps in onClick, together
 * with SelectVaccinePageListener, move the pager, the check mark, periodId and periodName
 * together. onBackPressed puts the result into the returned Intent.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.entity.SelectVaccine;
import com.dramerix.vaccine.patient.entity.VaccineBook;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectVaccineActivity extends BaseActivity implements View.OnClickListener {

    private LayoutInflater inflater;

    private RadioGroup periodGroup;

    RadioButton vaccine1Radio;
    RadioButton vaccine2Radio;
    RadioButton vaccine3Radio;
    ViewPager pager;

    /**
     * Non-zero only when the intent supplied one or showPeriods fell back to a default entry;
     * onBackPressed returns it only then.
     */
    int defaultPeriodId;
    int periodId;
    String periodName;
    /**
     * Kept from showPeriods so that onClick can map radios 1 to 3 onto indexes 0 to 2.
     */
    List<SelectVaccine> vaccines;

    private void bindVaccineItems(View root, List<VaccineBook.Vaccine> vaccines, String periodName) {

        // Always called on a freshly inflated page, so rows are only appended in list order.
        LinearLayout container = (LinearLayout) root.findViewById(R.id.ll_container);

        TextView ageTitleView = (TextView) root.findViewById(R.id.tv_age_title);
        ageTitleView.setText(periodName);

        int count = vaccines.size();

        // type of the previous item; the select tip goes before the first paid vaccine after a free one
        String fTitle = "0";
        // Example: types "0", "1", "1" produce a free row, a line, the select tip with a paid row,
        // a line, then a paid row without a tip. Because fTitle starts at "0", a list that opens
        // with a paid vaccine also gets the tip first.
        for (int i = 0; i < count; i++) {
            VaccineBook.Vaccine vaccine = vaccines.get(i);
            // Any type other than "0", including null, is drawn as a paid row.
            if ("0".equals(vaccine.type)) {
                View free = inflater.inflate(R.layout.layout_free_vaccine_item, null);
                TextView vaccineNameView = (TextView) free.findViewById(R.id.tv_vaccine_name);
                vaccineNameView.setText(vaccine.vaccineName);
                TextView times = (TextView) free.findViewById(R.id.tv_num);
                // A null or empty dose shows as blank text.
                times.setText(TextUtils.isEmpty(vaccine.dose) ? "" : vaccine.dose);
                container.addView(free);
            } else {
                if ("0".equals(fTitle)) {
                    View tip = inflater.inflate(R.layout.layout_vaccine_select_tip, null);
                    container.addView(tip);
                }
                View cost = inflater.inflate(R.layout.layout_cost_vaccine_item, null);
                TextView vaccineNameView = (TextView) cost.findViewById(R.id.tv_vaccine_name);
                vaccineNameView.setText(vaccine.vaccineName);
                TextView times = (TextView) cost.findViewById(R.id.tv_num);
                times.setText(TextUtils.isEmpty(vaccine.dose) ? "" : vaccine.dose);
                container.addView(cost);
            }
            // Dash lines go only between items, so n items get n - 1 lines.
            if (i < count - 1) {
                View line = inflater.inflate(R.layout.layout_dash_line, null);
                container.addView(line);
            }
            // A null type here counts as not free, so the next paid row gets no tip.
            fTitle = vaccine.type;
        }
    }


    void showPeriods(List<SelectVaccine> vaccines) {
        this.vaccines = vaccines;
        int currentPeriodIndex = -1;
        // First looks for the period passed in by the caller; an index of -1 means it was not
        // found.
        for (int i = 0; i < vaccines.size(); i++) {
            if (periodId == vaccines.get(i).period) {
                currentPeriodIndex = i;
                break;
            }
        }
        // Otherwise falls back to the first entry with is_default == 1, which also overwrites
        // periodId, periodName and defaultPeriodId; if no entry is default, the index stays -1.
        if (currentPeriodIndex == -1) {
            for (int i = 0; i < vaccines.size(); i++) {
                if (vaccines.get(i).is_default == 1) {
                    periodId = vaccines.get(i).period;
                    periodName = vaccines.get(i).name;
                    defaultPeriodId = vaccines.get(i).period;
                    currentPeriodIndex = i;
                    break;
                }
            }
        }
        // Reading index 0 needs at least one period in the list.
        SelectVaccine vaccine1 = vaccines.get(0);
        // One period hides the whole radio group, two periods hide the third radio, and three
        // periods label all of them; only sizes 1 to 3 are handled.
        if (vaccines.size() == 1) {
            periodGroup.setVisibility(View.GONE);
        } else if (vaccines.size() == 2) {
            SelectVaccine vaccine2 = vaccines.get(1);
            vaccine1Radio.setText(vaccine1.name);
            vaccine2Radio.setText(vaccine2.name);
            vaccine3Radio.setVisibility(View.GONE);
        } else if (vaccines.size() == 3) {
            SelectVaccine vaccine2 = vaccines.get(1);
            SelectVaccine vaccine3 = vaccines.get(2);
            vaccine1Radio.setText(vaccine1.name);
            vaccine2Radio.setText(vaccine2.name);
            vaccine3Radio.setText(vaccine3.name);
        }
        // Checks the radio at the current index and clears the drawables of the others; the check
        // mark itself is only drawn in onClick, and an index of -1 runs no branch.
        if (currentPeriodIndex == 0) {
            vaccine1Radio.setChecked(true);
            vaccine2Radio.setCompoundDrawables(null, null, null, null);
            vaccine3Radio.setCompoundDrawables(null, null, null, null);
        } else if (currentPeriodIndex == 1) {
            vaccine1Radio.setCompoundDrawables(null, null, null, null);
            vaccine2Radio.setChecked(true);
            vaccine3Radio.setCompoundDrawables(null, null, null, null);
        } else if (currentPeriodIndex == 2) {
            vaccine1Radio.setCompoundDrawables(null, null, null, null);
            vaccine2Radio.setCompoundDrawables(null, null, null, null);
            vaccine3Radio.setChecked(true);
        }
        // A new adapter is built on each call. Example: for periods A, B and C with B matching
        // periodId, the index is 1, radio 2 is checked and page 1 is shown.
        pager.setAdapter(new VaccinePagerAdapter(vaccines));
        pager.setCurrentItem(currentPeriodIndex);
    }

    /**
     * requestType goes to SelectVaccineListCallback unchanged; initData passes 0.
     */
    void loadVaccines(final int requestType) {
        AppointmentApi.getInstance().getUsableVaccines(new SelectVaccineListCallback(this, this, requestType));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Both ids default to 0 when missing, so periodId 0 matches only a period numbered 0;
        // otherwise showPeriods falls back to the default entry.
        defaultPeriodId = getIntent().getIntExtra("default_period_id", 0);
        periodId = getIntent().getIntExtra("period_id", 0);
        periodName = getIntent().getStringExtra("period_name");

        titleBar.setTitle("接种疫苗");
        titleBar.setLeftClickListener(new SelectVaccineConfirmListener(this));
        setGestureEnabled(false);

        // The inflater must be set before the pager builds pages, which happens only after the
        // vaccines load.
        inflater = LayoutInflater.from(this);

        loadVaccines(0);
    }

    /**
     * Builds one page per period: each page is inflated fresh, filled by bindVaccineItems and
     * keyed by its own root view.
     */
    public class VaccinePagerAdapter extends PagerAdapter {

        private final List<SelectVaccine> items;

        public VaccinePagerAdapter(List<SelectVaccine> items) {
            this.items = items;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View root = inflater.inflate(R.layout.layout_select_vaccine, null);
            SelectVaccine item = items.get(position);
            // A null item or an empty vaccine list still adds a page, just without rows or a
            // period title.
            if (item != null) {
                List<VaccineBook.Vaccine> vaccines = item.list;
                if (vaccines != null && vaccines.size() > 0) {
                    bindVaccineItems(root, vaccines, item.name);
                }
            }
            // Added to the container and returned as the key, which isViewFromObject compares by
            // identity and destroyItem removes.
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return items.size();
        }

    }

    @Override
    public void onBackPressed() {
        // Returns whichever period was chosen last, through a radio, a page swipe or the fallback
        // in showPeriods.
        Intent intent = new Intent();
        intent.putExtra("period_id", periodId);
        if (defaultPeriodId != 0) {
            intent.putExtra("default_period_id", defaultPeriodId);
        }
        intent.putExtra("period_name", periodName);
        setResult(RESULT_OK, intent);
        // setResult comes before the superclass call so that the result is already set when the
        // activity closes.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The check mark is loaded and given its minimum size as bounds on each tap;
        // setCompoundDrawables draws nothing without bounds.
        Drawable selectDr = getResources().getDrawable(R.mipmap.ic_vaccine_select);
        selectDr.setBounds(0, 0, selectDr.getMinimumWidth(), selectDr.getMinimumHeight());
        switch (v.getId()) {
            // Each case reports its 1-based position, moves the pager to the matching page, moves
            // the check mark to the tapped radio and copies that period's id and name; vaccines
            // must already hold that many entries.
            case R.id.rb_select_vaccine1:
                Map<String, String> map1 = new HashMap<>();
                map1.put("position", "1");
                StatisticsHelper.reportEvent(this, "YcVaccinationMonthChoose", map1);
                pager.setCurrentItem(0);
                vaccine1Radio.setChecked(true);
                vaccine1Radio.setCompoundDrawables(null, null, selectDr, null);
                vaccine2Radio.setCompoundDrawables(null, null, null, null);
                vaccine3Radio.setCompoundDrawables(null, null, null, null);
                periodId = vaccines.get(0).period;
                periodName = vaccines.get(0).name;
                break;
            case R.id.rb_select_vaccine2:
                Map<String, String> map2 = new HashMap<>();
                map2.put("position", "2");
                StatisticsHelper.reportEvent(this, "YcVaccinationMonthChoose", map2);
                pager.setCurrentItem(1);
                vaccine2Radio.setChecked(true);
                vaccine1Radio.setCompoundDrawables(null, null, null, null);
                vaccine2Radio.setCompoundDrawables(null, null, selectDr, null);
                vaccine3Radio.setCompoundDrawables(null, null, null, null);
                periodId = vaccines.get(1).period;
                periodName = vaccines.get(1).name;
                break;
            case R.id.rb_select_vaccine3:
                Map<String, String> map3 = new HashMap<>();
                map3.put("position", "3");
                StatisticsHelper.reportEvent(this, "YcVaccinationMonthChoose", map3);
                pager.setCurrentItem(2);
                vaccine3Radio.setChecked(true);
                vaccine1Radio.setCompoundDrawables(null, null, null, null);
                vaccine2Radio.setCompoundDrawables(null, null, null, null);
                vaccine3Radio.setCompoundDrawables(null, null, selectDr, null);
                periodId = vaccines.get(2).period;
                periodName = vaccines.get(2).name;
                break;
        }
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_select_vaccine);

        // These views are cached here because initData, showPeriods and onClick all use them.
        periodGroup = (RadioGroup) findViewById(R.id.rg_select_vaccine);
        vaccine1Radio = (RadioButton) findViewById(R.id.rb_select_vaccine1);
        vaccine2Radio = (RadioButton) findViewById(R.id.rb_select_vaccine2);
        vaccine3Radio = (RadioButton) findViewById(R.id.rb_select_vaccine3);

        pager = (ViewPager) findViewById(R.id.vp_select_vaccine);
        // Page swipes go to SelectVaccinePageListener, which is given this activity.
        pager.setOnPageChangeListener(new SelectVaccinePageListener(this));

        vaccine1Radio.setOnClickListener(this);
        vaccine2Radio.setOnClickListener(this);
        vaccine3Radio.setOnClickListener(this);
    }
}
