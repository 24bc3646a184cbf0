/*
 * Shows one vaccine's details as three titled tabs over a ViewPager. initView finds the pager and
 * tab strip. initData then reads the "vaccine_id" extra and calls loadVaccineDetail, which sets up
 * the tabs and requests the detail for that id.
 */
package com.dramerix.vaccine.patient.module.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.belvalin.hs.healthcloud.common.view.PagerSlidingTabStrip;

public class VaccineDetailActivity extends BaseActivity {

    private ViewPager pager;
    private PagerSlidingTabStrip tabStrip;
    private String vaccineId;

    void loadVaccineDetail(int duration) {
        // A new adapter is set on each call and the strip is bound again, so a repeated load
        // rebuilds the tabs before the request is sent.
        pager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(pager);
        VaccineApi.getInstance().loadVaccineDetail(vaccineId, new VaccineDetailCallback(this, this, duration));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        vaccineId = getIntent().getStringExtra("vaccine_id");
        loadVaccineDetail(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vaccine_detail);
        titleBar.setTitle("疫苗详情");
        pager = (ViewPager) findViewById(R.id.pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    /**
     * The number of tabs comes from the titles array, so adding a title adds a page.
     */
    public class DetailPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"疫苗说明", "剂次", "相关疫苗"};

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every position gets a new VaccineIntroFragment; the three tabs differ only by their
            // title.
            return new VaccineIntroFragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Valid for positions 0 to 2, which is all getCount allows.
            return titles[position];
        }
    }
}
