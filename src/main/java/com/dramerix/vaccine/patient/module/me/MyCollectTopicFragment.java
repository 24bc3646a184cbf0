/*
 * Collected-topics list with pull-to-refresh and swipe-to-delete, built the same way as the
 * article list. loadTopics sends an action code (0 initial, 1 header refresh, 2 load more) to
 * TopicListCallback, which merges pages into response and builds or updates TopicAdapter. Removal
 * calls BbsApi.collectTopic, and TopicFavorChangeEvent on EventBus drives both removal and
 * reinsertion in onEvent.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.account.FansApi;
import com.dramerix.vaccine.patient.entity.TopicItem;
import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.dramerix.vaccine.patient.entity.event.TopicFavorChangeEvent;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.ListItemDecoration;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCreator;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 我的收藏-话题收藏
 */
public class MyCollectTopicFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    PullToRefreshView refreshView;
    SwipeMenuRecyclerView recyclerView;

    TopicAdapter adapter;
    /**
     * Holds the loaded topic pages plus more_params for the next page; created in initData before
     * the first load.
     */
    TopicListResponse response;
    /**
     * Position and item of the topic last opened, used by onEvent to restore it after a re-favor.
     */
    int clickedPosition;
    TopicItem clickedItem;

    private SwipeMenuCreator swipeMenuCreator = new TopicSwipeMenuCreator(this);
    TopicAdapter.TopicItemClickListener itemClickListener = new CollectedTopicClickListener(this);
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener = new TopicDeleteListener(this);

    /**
     * Action 2 sends response.more_params; other codes send null. The code also serves as the
     * callback's view mode and page, deciding which refresh indicator closes.
     */
    void loadTopics(int action) {
        HashMap<String, String> params = null;
        if (action == 2) {
            params = response.more_params;
        }
        FansApi api = new FansApi();
        api.loadCollectedTopics(params, new TopicListCallback(this, this, action, action));
    }

    /**
     * The list itself changes only later in onEvent, when a TopicFavorChangeEvent for this topic
     * arrives.
     */
    void removeTopic(TopicItem topic) {
        BbsApi api = BbsApi.getInstance();
        api.collectTopic(topic.id, new TopicFavorCallback(this, topic));
    }

    private void setupSwipeMenu() {
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Registered with the view so that onEvent receives favor changes; released in onDestroy.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_my_collect_topic, null, false);
    }

    @Override
    protected void initViews() {
        refreshView = findView(R.id.pull_view);
        recyclerView = findView(R.id.recycler_view);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ListItemDecoration());
        refreshView.setLoadMoreEnable(true);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        setupSwipeMenu();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        response = new TopicListResponse();
        loadTopics(0);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadTopics(2);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadTopics(1);
    }

    /**
     * isFavor false removes the first topic with the event's id and shows the empty view when none
     * remain. true reinserts the remembered topic at clickedPosition, but only while that index
     * still fits in the list.
     */
    public void onEvent(TopicFavorChangeEvent event) {
        if (!event.isFavor) {
            List<TopicItem> topics = response.getList();
            for (int i = 0; i < topics.size(); i++) {
                TopicItem item = topics.get(i);
                if (item.id.equals(event.id)) {
                    response.getList().remove(i);
                    adapter.notifyDataSetChanged();
                    // The empty view's retry is a ReloadAppointListener bound to this fragment.
                    if (response.getList().size() == 0) {
                        DensityUtil.showEmptyView((ViewGroup) rootView, "暂无收藏内容",
                                R.mipmap.ic_no_fav, new ReloadAppointListener(this));
                    }
                    // Ids are treated as unique, so the scan stops at the first match.
                    break;
                }
            }
        } else {
            // 添加话题
            if (clickedPosition >= 0 && clickedItem != null && clickedItem.id.equals(event.id)
                    && clickedPosition <= response.getList().size()) {
                // The bound checked above keeps this index valid. With clickedPosition 4 and 3
                // topics left, the topic is not restored; with clickedPosition 3, it is appended
                // at the end.
                response.getList().add(clickedPosition, clickedItem);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
