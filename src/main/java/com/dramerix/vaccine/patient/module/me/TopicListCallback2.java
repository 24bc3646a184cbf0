/*
 * Applies one page of the user's topics to MyTopicFragment, with the same flow as the reply list
 * callback. onSuccess merges the page into the fragment's response through refresh; it then shows
 * an empty view, creates the TopicAdapter on first data, or passes the list and returned index to
 * replaceItems. onFinish resets the footer for type 2 and the header otherwise, and sets load-more
 * from response.more; onRetry reloads with type 0.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.dramerix.vaccine.patient.module.circle.TopicAdapter;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class TopicListCallback2 extends ViewStateCallback<TopicListResponse> {
    final int loadType;
    final MyTopicFragment fragment;

    TopicListCallback2(MyTopicFragment fragment, BaseFragment target, int target1, int loadType) {
        super(target, target1);
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(TopicListResponse reply) {
        super.onSuccess(reply);
        int position = fragment.response.refresh(loadType, reply);
        if (fragment.response.isListEmpty()) {
            showEmptyWithIcon(true, fragment.activity.getResources().getString(R.string.bbs_topic_empty), R.mipmap.ic_empty_topic);
        } else {
            // The adapter is created once and reused by later loads; the fragment's onEvent also
            // calls notifyDataSetChanged on it.
            if (fragment.adapter == null) {
                fragment.adapter = new TopicAdapter(fragment.activity, fragment.response.getList());
                fragment.recyclerView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.replaceItems(fragment.response.getList(), position);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (loadType == 2) {
            fragment.pullView.onFooterRefreshComplete();
        } else {
            fragment.pullView.onHeaderRefreshComplete();
        }
        // If the merged response reports no more pages, footer pulls stay off until a later load
        // sets more again.
        fragment.pullView.setLoadMoreEnable(fragment.response.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        fragment.loadTopics(0);
    }
}
