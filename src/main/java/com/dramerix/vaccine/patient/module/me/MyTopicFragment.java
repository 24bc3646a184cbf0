/*
 * Fragment listing the user's own topics, loaded in pages like the reply list and kept in sync
 * through EventBus. It registers for events while creating its view and unregisters in onDestroy.
 * A topic delete event removes the matching row and shows an empty view with a retry link when
 * none remain. Any other change event puts the last clicked topic back at the index where it was
 * clicked, if it is missing. A publish event reloads from the start.
 */
package com.dramerix.vaccine.patient.module.me;

import de.greenrobot.event.EventBus;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.FansApi;
import com.dramerix.vaccine.patient.entity.TopicItem;
import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.dramerix.vaccine.patient.entity.event.TopicChangeEvent;
import com.dramerix.vaccine.patient.entity.event.TopicPublishEvent;
import com.dramerix.vaccine.patient.module.circle.TopicAdapter;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.HashMap;
import java.util.List;

public class MyTopicFragment extends
        BaseFragment implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {
    PullToRefreshView pullView;

    BaseRecyclerView recyclerView;

    TopicAdapter adapter;

    private ImageLoader helper;

    TopicListResponse response;

    /**
     * Index of the last tapped row, written by MyTopicItemClickListener. A non-delete change event
     * uses it as the insert index when restoring clickedItem.
     */
    int position;

    /**
     * 最近点击的话题
     */
    TopicItem clickedItem;

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Registering here is paired with unregistering in onDestroy, so the onEvent methods
        // receive posts for as long as the fragment lives.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_my_topic, null, false);
    }

    @Override
    protected void initViews() {
        pullView = (PullToRefreshView) findView(R.id.pull_view);
        recyclerView = (BaseRecyclerView) findView(R.id.recycler_view);

        pullView.setLoadMoreEnable(true);
        pullView.setOnHeaderRefreshListener(this);
        pullView.setOnFooterRefreshListener(this);
        recyclerView.setOnItemClickListener(new MyTopicItemClickListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        helper = new ImageLoader(activity);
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

    void loadTopics(int loadType) {
        // Type 2 sends the paging parameters from the last response; every other type sends null
        // and starts over.
        HashMap map = loadType == 2 ? response.more_params : null;
        new FansApi().loadUserTopics(map, new TopicListCallback2(this, this, loadType, loadType));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each TopicChangeEvent post. With isDel set, it scans by id and
     * removes only the first match; if no id matches, nothing changes.
     */
    public void onEvent(TopicChangeEvent event) {
        if (event.isDel) {
            List<TopicItem> replyList = response.getList();
            for (int i = 0; i < replyList.size(); i++) {
                if (replyList.get(i).id.equals(event.topicId)) {
                    response.getList().remove(i);
                    adapter.notifyDataSetChanged();
                    // Once the last topic is removed, the empty view is shown with a retry
                    // listener that reloads with type 0.
                    if (response.getList().size() == 0) {
                        DensityUtil.showEmptyView((ViewGroup) rootView, activity.getResources().getString(R.string.bbs_topic_empty), R.mipmap.ic_no_fav, new EmptyTopicRetryListener(this));
                    }
                    break;
                }
            }
        } else {
            // Re-insertion needs a recorded click not already in the list and a non-negative
            // index. The index must not exceed the current list size.
            List<TopicItem> list = response.getList();
            if (position >= 0 && position <= list.size() && clickedItem != null && !list.contains(clickedItem)) {
                // Example: with five topics and position 3, an absent clickedItem goes in at index
                // 3 and the old item there moves to 4. If the list has shrunk to two items,
                // nothing is inserted.
                response.getList().add(position, clickedItem);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A newly published topic triggers a reload with type 0, so the list is fetched again from the
     * start rather than patched locally.
     */
    public void onEvent(TopicPublishEvent event) {
        loadTopics(0);
    }
}
