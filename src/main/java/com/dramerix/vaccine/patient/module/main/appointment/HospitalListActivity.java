/*
 * Lists vaccination sites with pull-to-refresh and load-more. loadHospitals requests a page
 * through AppointmentApi, and HospitalListCallback merges it into hospitalList, publishes
 * hospitals, builds or updates the adapter and ends the refresh gesture. The fields are
 * package-visible so that the callback and HospitalItemClickListener can read them. fromType,
 * periodId and periodName come from the launching intent and decide what a row tap does.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.os.Bundle;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.entity.Hospital;
import com.dramerix.vaccine.patient.entity.HospitalList;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.HashMap;
import java.util.List;

/**
 * 接种点列表
 */

public class HospitalListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Either "from_home" or "from_appoint" selects the row-tap behaviour in
     * HospitalItemClickListener.
     */
    String fromType;
    int periodId;
    String periodName;

    BaseRecyclerView listView;
    PullToRefreshView refreshView;

    HospitalList hospitalList;
    List<Hospital> hospitals;
    VaccineSiteAdapter adapter;

    // requestType: 0 first page, 1 refresh, 2 load more
    void loadHospitals(final int requestType) {
        // Null params ask for the first page; only load-more (2) sends the more_params held in
        // hospitalList.
        HashMap<String, String> params = null;
        if (requestType == 2) {
            params = hospitalList.more_params;
        }
        // requestType is passed twice, once as the callback's mode and once as its own
        // requestType.
        AppointmentApi.getInstance().getHospitalList(params, new HospitalListCallback(this, this, requestType, requestType));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("接种点");
        // hospitalList must exist before any request, because the callback refreshes into it and
        // load-more reads its more_params.
        hospitalList = new HospitalList();
        loadHospitals(0);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadHospitals(2);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadHospitals(1);
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_vaccinesites);

        listView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_view);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // Load-more starts enabled; after each request the callback sets it from
        // hospitalList.more.
        refreshView.setLoadMoreEnable(true);

        fromType = getIntent().getStringExtra("from_type");
        // period_id and period_name are read only when the list was opened from home, which is
        // also the only case where the item listener forwards them.
        if ("from_home".equals(fromType)) {
            periodId = getIntent().getIntExtra("period_id", 0);
            periodName = getIntent().getStringExtra("period_name");
        }

        listView.setOnItemClickListener(new HospitalItemClickListener(this));
    }
}
