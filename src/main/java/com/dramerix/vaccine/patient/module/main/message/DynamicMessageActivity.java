/*
 * Lists dynamic topics with the same paging pattern as the other message screens. initData creates
 * an empty TopicListResponse and loads mode 0. DynamicListCallback receives each result, and
 * TopicItemClickListener handles taps. The header and footer pulls go to DynamicLoadMoreListener
 * and DynamicRefreshListener respectively.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.os.Bundle;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.HashMap;

public class DynamicMessageActivity extends BaseActivity {
    PullToRefreshView refreshView;
    BaseRecyclerView recyclerView;
    TopicMessageAdapter adapter;
    TopicListResponse response;

    void loadData(int loadMode) {
        HashMap map = null;
        // Only mode 2 with an existing response sends the saved paging map. Every other call sends
        // null and gets the first page.
        if (loadMode == 2 && response != null) {
            map = response.more_params;
        }
        // refreshView is the view group the callback uses, and loadMode is given both as its tag
        // and as its mode.
        VaccineApi.getInstance().loadDynamicList(map, new DynamicListCallback(this, refreshView, loadMode, loadMode));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before the first load so that later result handling and mode-2 calls have a
        // response to read.
        response = new TopicListResponse();
        loadData(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message_notify);
        titleBar.setTitle("动态");
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_view);
        refreshView.setOnHeaderRefreshListener(new DynamicLoadMoreListener(this));
        refreshView.setOnFooterRefreshListener(new DynamicRefreshListener(this));
        recyclerView.setOnItemClickListener(new TopicItemClickListener(this));
    }
}
