/*
 * Lists system notices with pull-to-refresh paging. Each load creates a new SysNoticeApi, and
 * SystemMessageCallback merges the result into this activity's response and manages the adapter.
 * The callback gets the activity itself as host instead of the refresh view. Load-more starts
 * enabled, and tapping a row with a jump URL opens it.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.os.Bundle;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.SysNoticeApi;
import com.dramerix.vaccine.patient.entity.SystemMessageListResponse;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.HashMap;

public class SystemMessageActivity extends BaseActivity {
    PullToRefreshView refreshView;
    BaseRecyclerView recyclerView;
    SystemMessageAdapter adapter;
    SystemMessageListResponse response;

    void loadData(int loadMode) {
        HashMap map = null;
        // No null check is made here, so a mode-2 call relies on initData having created the
        // response first.
        if (loadMode == 2) {
            map = response.more_params;
        }
        new SysNoticeApi().loadSysNotices(map, new SystemMessageCallback(this, this, loadMode, loadMode));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title is set in initData, so titleBar must already exist when this hook runs.
        titleBar.setTitle("系统通知");
        response = new SystemMessageListResponse();
        loadData(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_system_message);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_view);
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        // Footer pulls are allowed from the start. The callback's onFinish later resets this from
        // the response's more flag.
        refreshView.setLoadMoreEnable(true);
        refreshView.setOnHeaderRefreshListener(new SystemLoadMoreListener(this));
        refreshView.setOnFooterRefreshListener(new SystemRefreshListener(this));
        recyclerView.setOnItemClickListener(new SystemMessageItemClickListener(this));
    }
}
