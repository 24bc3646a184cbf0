/*
 * Handles each collected-topic request from MyCollectTopicFragment. It merges the response into
 * the fragment's TopicListResponse; when nothing is left it shows the empty view with the
 * no-favorites icon, and otherwise it creates TopicAdapter on first use or hands it the new list.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class TopicListCallback extends ViewStateCallback<TopicListResponse> {
    final MyCollectTopicFragment owner;
    final int page;

    TopicListCallback(MyCollectTopicFragment owner, BaseFragment fragment, int viewMode, int page) {
        super(fragment, viewMode);
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onSuccess(TopicListResponse resp) {
        super.onSuccess(resp);
        owner.response.refresh(page, resp);
        if (owner.response.isListEmpty()) {
            showEmptyWithIcon(true, "暂无收藏内容", R.mipmap.ic_no_fav);
        } else {
            // adapter stays null until the first non-empty result, and the item click listener is
            // attached only when it is created.
            if (owner.adapter == null) {
                owner.adapter = new TopicAdapter(owner.activity, owner.response.getList());
                owner.adapter.setOnItemClickListener(owner.itemClickListener);
                owner.recyclerView.setAdapter(owner.adapter);
            } else {
                owner.adapter.setTopics(owner.response.getList());
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Action 2 (load more) closes the footer indicator; 0 and 1 close the header one.
        if (page == 2) {
            owner.refreshView.onFooterRefreshComplete();
        } else {
            owner.refreshView.onHeaderRefreshComplete();
        }
        // Load-more stays enabled only while response.more is true.
        owner.refreshView.setLoadMoreEnable(owner.response.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // A retry always reloads with action 0, whatever action failed.
        owner.loadTopics(0);
    }
}
