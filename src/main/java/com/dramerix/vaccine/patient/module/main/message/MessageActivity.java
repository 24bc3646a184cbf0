/*
 * Shows the message center list. initData creates an empty MyMessageListResponse and loads mode 0,
 * and MessageListCallback handles each result. A delivered MessageChangeEvent, such as the one
 * PostMessageChangeRunnable posts after system messages load, reloads from mode 0. Only a header
 * pull listener is attached, and load-more starts disabled.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.os.Bundle;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.MyMessageListResponse;
import com.dramerix.vaccine.patient.entity.event.MessageChangeEvent;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.HashMap;

public class MessageActivity extends BaseActivity {

    BaseRecyclerView recyclerView;
    PullToRefreshView refreshView;
    MessageAdapter adapter;

    MyMessageListResponse response;

    void loadData(int loadMode) {
        // The map is null unless this is a mode-2 call with a response present.
        HashMap map = null;
        if (loadMode == 2 && response != null) {
            map = response.more_params;
        }
        VaccineApi.getInstance().loadMessages(map,
                new MessageListCallback(this, refreshView, loadMode, loadMode));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        response = new MyMessageListResponse();
        loadData(0);
    }

    /**
     * greenrobot EventBus finds handlers by the public onEvent name and event type. Each delivery
     * restarts the list from mode 0 rather than appending.
     */
    public void onEvent(MessageChangeEvent event) {
        loadData(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_message);
        titleBar.setTitle("消息中心");
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_view);
        // Load-more is off when the screen opens, and no footer listener is registered here.
        refreshView.setLoadMoreEnable(false);
        refreshView.setOnHeaderRefreshListener(new MessageLoadMoreListener(this));
        recyclerView.setOnItemClickListener(new MessageItemClickListener(this));
    }
}
