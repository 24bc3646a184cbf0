/*
 * Lists the current user's saved topic drafts from TopicDraftCache in a swipe-menu RecyclerView,
 * or shows an empty view when there are none. initView sets up the list with a linear layout
 * manager, the swipe-menu creator and the item-click listener. initData then creates the cache and
 * calls loadDrafts. Listener objects built with this activity reach back through its
 * package-visible fields and loadDrafts. A RESULT_OK result for request 1001 reloads the list.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.FrameLayout;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.cache.TopicDraftCache;
import com.dramerix.vaccine.patient.entity.TopicDraftData;
import com.dramerix.vaccine.patient.entity.TopicPost;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCreator;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DraftBoxActivity extends BaseActivity {

    /* widget */
    SwipeMenuRecyclerView recyclerView;
    FrameLayout container;
    DraftAdapter adapter;

    /* data */
    TopicDraftData draftData;
    TopicDraftCache draftManager;
    /**
     * Starts empty, but loadDrafts replaces it with the list stored under the current uid, which
     * may be null.
     */
    List<TopicPost> topicPosts = new ArrayList<>();
    /**
     * These helpers are built at field initialization, before initView runs; setupRecycler
     * attaches the first two, and the adapter gets the third when it is created.
     */
    private SwipeMenuCreator menuCreator = new DraftSwipeMenuCreator(this);
    private OnSwipeMenuItemClickListener menuItemClickListener = new DraftSwipeItemClickListener(this);
    private DraftAdapter.OnDraftClickListener adapterListener = new DraftEditListener(this);

    // 加载草稿，无数据时显示空视图
    final void loadDrafts() {
        // There are two empty cases: no draft data at all, or no posts for this uid. Both show the
        // same text and icon but attach different click listeners.
        draftData = draftManager.getDraft();
        if (draftData == null) {
            DensityUtil.showEmptyView(container, getResources().getString(R.string.bbs_draft_empty),
                    R.mipmap.ic_empty_draft, new DraftBoxBackClickListener(this));
        } else {
            // The map is keyed by uid, so drafts saved under other accounts in the same cache are
            // not shown.
            topicPosts = draftData.topicPostMap.get(AccountManager.getInstance().getCurrentUser().uid);
            if (topicPosts == null || topicPosts.isEmpty()) {
                DensityUtil.showEmptyView(container, getResources().getString(R.string.bbs_draft_empty),
                    R.mipmap.ic_empty_draft, new DraftBoxNavClickListener(this));
            } else {
                // The adapter is created once; later loads only swap its data, so the draft click
                // listener is attached a single time.
                if (adapter == null) {
                    adapter = new DraftAdapter(topicPosts);
                    adapter.setOnDraftClickListener(adapterListener);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setDrafts(topicPosts);
                }
            }
        }
    }

    private void setupRecycler() {
        recyclerView.setSwipeMenuCreator(menuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        draftManager = new TopicDraftCache();
        loadDrafts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK re-reads the cache; other results leave the list as it
        // is.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadDrafts();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_draft_box);
        titleBar.setTitle("草稿箱");
        container = (FrameLayout) findViewById(R.id.fl_container);

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setupRecycler();
    }
}
