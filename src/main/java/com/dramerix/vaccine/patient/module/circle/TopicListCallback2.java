/*
 * Follows the same flow as ReplyListCallback, but for the topic tab with state index 0.
 * topicListResponse merges each page by load type, and topicAdapter shows the merged list.
 * onFinish copies the response's more flag to the refresh view and topicLoadMoreEnabled.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class TopicListCallback2 extends ToastResponseCallback<TopicListResponse> {

    final PersonalHomepageNewActivity activity;
    final int loadType;

    TopicListCallback2(PersonalHomepageNewActivity activity, int loadType) {

        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showStatus(PersonalHomepageNewActivity.ViewState.LOADING, 0);
    }

    @Override
    public void onSuccess(TopicListResponse data) {
        super.onSuccess(data);

        activity.topicLoadSuccess = true;
        activity.showStatus(PersonalHomepageNewActivity.ViewState.FINISH, 0);
        // The returned position goes to replaceItems. topicItems then points at the merged list,
        // which HomepageItemClickListener indexes by tapped position.
        int scrollPos = activity.topicListResponse.refresh(loadType, data);
        if (activity.topicListResponse.isListEmpty()) {
            activity.showStatus(PersonalHomepageNewActivity.ViewState.NODATA, 0);
        } else {
            activity.topicItems = activity.topicListResponse.getList();
            activity.topicAdapter.replaceItems(activity.topicItems, scrollPos);
        }
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);

        // Cleared so the topic tab is marked as not loaded after a failure.
        activity.topicLoadSuccess = false;
        activity.showStatus(PersonalHomepageNewActivity.ViewState.FAILED, 0);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Only load type 2 (load more) stops the footer spinner.
        if (loadType == 2)
            activity.refreshView.onFooterRefreshComplete();

        activity.refreshView.setLoadMoreEnable(activity.topicListResponse.more);
        activity.topicLoadMoreEnabled = activity.topicListResponse.more;
    }
}
