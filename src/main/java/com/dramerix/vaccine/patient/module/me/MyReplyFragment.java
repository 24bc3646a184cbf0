/*
 * Fragment listing the current user's replies with pull-to-refresh. initData creates an empty
 * ReplyWithYuantieListResponse and starts the first load; header pulls reload with type 1 and
 * footer pulls load more with type 2. Each load goes through FansApi with a ReplyListCallback,
 * which merges results into response, builds or updates the adapter and ends the pull animation.
 * ReplyItemClickListener reads the tapped reply from the same response.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.FansApi;
import com.dramerix.vaccine.patient.entity.ReplyWithYuantieListResponse;
import com.dramerix.vaccine.patient.module.circle.ReplyWithOriginalAdapter;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.HashMap;

public class MyReplyFragment extends
        BaseFragment implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {
    PullToRefreshView pullView;

    BaseRecyclerView recyclerView;

    ReplyWithOriginalAdapter adapter;

    private ImageLoader helper;

    /**
     * Accumulated list state shared with ReplyListCallback and ReplyItemClickListener. It must
     * exist before any load, which initData ensures by creating it before calling loadReplies(0).
     */
    ReplyWithYuantieListResponse response;

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_reply, null, false);
    }

    @Override
    protected void initViews() {
        pullView = (PullToRefreshView) findView(R.id.pull_view);
        recyclerView = (BaseRecyclerView) findView(R.id.recycler_view);

        pullView.setLoadMoreEnable(true);
        pullView.setOnHeaderRefreshListener(this);
        pullView.setOnFooterRefreshListener(this);
        recyclerView.setOnItemClickListener(new ReplyItemClickListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        helper = new ImageLoader(activity);
        response = new ReplyWithYuantieListResponse();
        loadReplies(0);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadReplies(2);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadReplies(1);
    }

    void loadReplies(int loadType) {
        // Only load-more (type 2) sends the paging parameters kept from the previous response;
        // types 0 and 1 send null and fetch from the start.
        HashMap map = loadType == 2 ? response.more_params : null;
        // The fragment fills both the owner and the view-state target arguments, and loadType
        // fills both int arguments.
        new FansApi().loadUserComments(map, new ReplyListCallback(this, this, loadType, loadType));
    }
}
