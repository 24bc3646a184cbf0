/*
 * Handles the topics tab the same way the reply callback handles replies, using status slot 0,
 * topicResponse, topicAdapter and hasMoreTopics. Each page is merged into topicResponse according
 * to loadType, and the merged list is handed to topicAdapter.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class PersonalTopicListCallback extends ToastResponseCallback<TopicListResponse> {
    final PersonalHomepageActivity activity;
    final int loadType;

    PersonalTopicListCallback(PersonalHomepageActivity activity, int loadType){
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showStatus(PersonalHomepageActivity.LoadState.LOADING, 0);
    }

    @Override
    public void onSuccess(TopicListResponse response) {
        super.onSuccess(response);
        activity.topicLoadSuccess = true;
        activity.showStatus(PersonalHomepageActivity.LoadState.FINISH, 0);
        // lastSize from refresh goes with the merged list into replaceItems; topics is reassigned
        // so PersonalTopicClickListener indexes the same list the adapter shows.
        int lastSize = activity.topicResponse.refresh(loadType, response);
        // An empty merged list shows NODATA over the FINISH just set and leaves the adapter's rows
        // untouched.
        if (activity.topicResponse.isListEmpty()) {
            activity.showStatus(PersonalHomepageActivity.LoadState.NODATA, 0);
        } else {
            activity.topics = activity.topicResponse.getList();
            activity.topicAdapter.replaceItems(activity.topics, lastSize);
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        activity.topicLoadSuccess = false;
        activity.showStatus(PersonalHomepageActivity.LoadState.FAILED, 0);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Only load type 2, sent by PersonalLoadMoreListener, completes the footer refresh.
        if (loadType == 2) {
            activity.refreshView.onFooterRefreshComplete();
        }
        activity.refreshView.setLoadMoreEnable(activity.topicResponse.more);
        activity.hasMoreTopics = activity.topicResponse.more;
    }
}
