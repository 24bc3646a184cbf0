/*
 * Shows either the users someone follows or that user's fans, depending on the type argument, in a
 * pull-to-refresh list that pages on pull-up. onCreate reads type and otherid from the arguments
 * and registers with EventBus. initData then creates the shared AttentionListResponse and starts
 * the first load. loadData picks the follow or fan request, and the matching callback merges the
 * results into response and updates the adapter and refresh view. A MyAttentionChangeEvent
 * triggers a reload in the same way as a pull-down refresh.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.FansApi;
import com.dramerix.vaccine.patient.entity.AttentionListResponse;
import com.dramerix.vaccine.patient.entity.event.MyAttentionChangeEvent;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

public class RelationListFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {
    private ImageLoader dataHelper;

    PullToRefreshView refreshView;
    BaseRecyclerView recyclerView;
    AttentionAdapter adapter;
    AttentionListResponse response;
    String type;
    String otherId;

    /**
     * The keys "type" and "otherid" written here are the ones onCreate reads back; a type other
     * than type_attention or type_fans loads nothing.
     */
    public static RelationListFragment newInstance(String type, String id) {
        RelationListFragment fragment = new RelationListFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("otherid", id);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * op is 0 for the first load or a retry, 1 for a pull-down and 2 for the next page. Only op 2
     * sends response.more_params; the others send null params. Since it reads response, it must
     * not run before initData.
     */
    void loadData(int op) {
        HashMap<String, String> params = null;
        if (op == 2) {
            params = response.more_params;
        }
        if ("type_attention".equals(type)) {
            requestAttention(op, params);
        } else if ("type_fans".equals(type)) {
            requestFans(op, params);
        }
    }

    private void requestFans(int op, HashMap<String, String> params) {
        FansApi api = new FansApi();
        // op is passed both as the request type and as the load type the callback uses to merge
        // the page and pick which indicator to close.
        api.loadFansList(otherId, params, new FansListCallback(this, this, op, op));
    }

    private void requestAttention(int op, HashMap<String, String> params) {
        FansApi api = new FansApi();
        api.loadAttentList(otherId, params, new AttentionListCallback(this, this, op, op));
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_attention_and_fans, null, false);
    }

    @Override
    protected void initViews() {
        refreshView = (PullToRefreshView) findView(R.id.pull_view);
        recyclerView = (BaseRecyclerView) findView(R.id.recycler_view);

        //分页加载更多
        refreshView.setLoadMoreEnable(true);

        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        recyclerView.setOnItemClickListener(new RelationItemClickListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        dataHelper = new ImageLoader(activity);
        // response must exist before the first loadData, because the callbacks merge into it and
        // page loads read its more_params.
        response = new AttentionListResponse();
        loadData(0);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(2);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = (String) getArguments().get("type");
            otherId = (String) getArguments().get("otherid");
        }
        // This registration is paired with the unregister in onDestroy, so events stop arriving
        // once the fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers events to methods named onEvent. A change to followed users reloads the
     * list as a pull-down refresh with op 1.
     */
    public void onEvent(MyAttentionChangeEvent change) {
        if (change != null) {
            loadData(1);
        }
    }
}
