/*
 * Shows the user's past appointments in a pull-to-refresh list loaded through
 * VaccineApi.loadReservationList. loadAppointments takes a mode: 0 for the first load, 1 on an
 * AppointChangeEvent, and 2 to continue with the server's more_params. MyAppointListCallback
 * receives the mode twice, along with the pull view.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.MyAppointListResponse;
import com.dramerix.vaccine.patient.entity.event.AppointChangeEvent;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.HashMap;

// 历史预约列表
public class MyAppointActivity extends BaseActivity {

    /* widget */
    BaseRecyclerView recyclerView;
    PullToRefreshView pullView;
    MyAppointAdapter adapter;

    /* data */
    MyAppointListResponse listResponse;

    // 加载预约列表
    void loadAppointments(int which) {
        // 加载更多，使用服务端给的参数
        HashMap more = null;
        // Only mode 2 passes more_params; modes 0 and 1 pass null.
        if (which == 2 && listResponse != null) {
            more = listResponse.more_params;
        }
        VaccineApi.getInstance().loadReservationList("1", more, new MyAppointListCallback(this, pullView, which, which));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This starts empty, so mode 2 has an object to read before any response arrives.
        listResponse = new MyAppointListResponse();
        loadAppointments(0);
    }

    public void onEvent(AppointChangeEvent event) {
        // Any appointment change reloads in mode 1, without more_params.
        loadAppointments(1);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_appoint);
        titleBar.setTitle("历史预约");
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        pullView = (PullToRefreshView) findViewById(R.id.pull_view);

        pullView.setOnHeaderRefreshListener(new MyAppointLoadMoreListener(this));
        pullView.setOnFooterRefreshListener(new MyAppointRefreshListener(this));
        recyclerView.setOnItemClickListener(new MyAppointItemClickListener(this));
    }

}
