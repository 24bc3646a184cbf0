/*
 * Lists appointment messages with pull-to-refresh paging. initData creates an empty response and
 * loads mode 0. AppointMessageCallback merges each result into that response and creates or
 * updates the adapter. The header and footer listeners reload in modes 1 and 2, and a tapped row
 * opens its detail screen.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.os.Bundle;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.MessageAppointListResponse;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.HashMap;

public class AppointMessageActivity extends BaseActivity {
    MessageAppointListResponse response;
    AppointMessageAdapter adapter;
    BaseRecyclerView recyclerView;
    PullToRefreshView refreshView;

    // loadMode: 0 initial load, 1 pull-down refresh, 2 load more
    void loadData(int loadMode) {
        // The map stays null for modes 0 and 1 and for mode 2 before any response exists. Only a
        // load-more request sends the paging parameters saved from the last merged response.
        HashMap map = null;
        if (loadMode == 2 && response != null) {
            map = response.more_params;
        }
        // loadMode is passed twice: once as the callback's tag and once as the mode it uses to
        // merge results and end the refresh.
        VaccineApi.getInstance()
                .loadAppointments(map, new AppointMessageCallback(this, refreshView, loadMode, loadMode));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The response is created before the first load so that the callback's refresh call and
        // the item click lookup have a list to work on.
        response = new MessageAppointListResponse();
        loadData(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message_appoint);
        titleBar.setTitle("预约信息");
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_view);
        refreshView.setOnHeaderRefreshListener(new AppointHeaderRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new AppointFooterRefreshListener(this));
        recyclerView.setOnItemClickListener(new AppointItemClickListener(this));
    }
}
