/*
 * Shows reminder notices with pull-to-refresh paging. initData creates an empty NoticeListResponse
 * and loads mode 0, and NoticeListCallback receives each result. The header and footer pulls go to
 * NotifyLoadMoreListener and NotifyRefreshListener, and no item click listener is set.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.os.Bundle;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.NoticeListResponse;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.HashMap;

public class NotifyMessageActivity extends BaseActivity {
    NoticeAdapter adapter;
    BaseRecyclerView recyclerView;
    PullToRefreshView refreshView;
    NoticeListResponse response;

    void loadData(int loadMode) {
        HashMap map = null;
        // The saved paging map is sent only for mode 2 with an existing response. Other calls
        // start from the first page.
        if (loadMode == 2 && response != null) {
            map = response.more_params;
        }
        VaccineApi.getInstance().loadNotices(map, new NoticeListCallback(this, refreshView, loadMode, loadMode));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The response exists before the first request, so a result has a list to merge into.
        response = new NoticeListResponse();
        loadData(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message_notify);
        titleBar.setTitle("提醒通知");
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_view);
        refreshView.setOnHeaderRefreshListener(new NotifyLoadMoreListener(this));
        // Unlike the appointment and dynamic screens, no row click handler is registered.
        refreshView.setOnFooterRefreshListener(new NotifyRefreshListener(this));
    }
}
