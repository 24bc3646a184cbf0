/*
 * Handles one page of the user's replies on the personal homepage, reporting LOADING, FINISH,
 * NODATA or FAILED for state index 1. replyListResponse.refresh merges each page by load type, and
 * the merged list goes to replyAdapter. onFinish syncs load-more with the response's more flag.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.ReplyWithYuantieListResponse;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class ReplyListCallback extends ToastResponseCallback<ReplyWithYuantieListResponse> {

    final PersonalHomepageNewActivity activity;
    final int loadType;

    ReplyListCallback(PersonalHomepageNewActivity activity, int loadType) {

        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showStatus(PersonalHomepageNewActivity.ViewState.LOADING, 1);
    }

    @Override
    public void onSuccess(ReplyWithYuantieListResponse data) {
        super.onSuccess(data);

        // Set before refresh, so it is true even when the merged list turns out empty.
        activity.replyLoadSuccess = true;
        activity.showStatus(PersonalHomepageNewActivity.ViewState.FINISH, 1);
        // refresh returns the scroll position that replaceItems uses once the list is replaced.
        int scrollPos = activity.replyListResponse.refresh(loadType, data);
        if (activity.replyListResponse.isListEmpty()) {
            activity.showStatus(PersonalHomepageNewActivity.ViewState.NODATA, 1);
        } else {
            activity.replies = activity.replyListResponse.getList();
            activity.replyAdapter.replaceItems(activity.replies, scrollPos);
        }
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);

        activity.replyLoadSuccess = false;
        // On error the FAILED state is shown with index 1.
        activity.showStatus(PersonalHomepageNewActivity.ViewState.FAILED, 1);
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Only load more (type 2) ends the footer spinner.
        if (loadType == 2)
            activity.refreshView.onFooterRefreshComplete();

        // The view and the replyLoadMoreEnabled flag both take the same value from the shared
        // response.
        activity.refreshView.setLoadMoreEnable(activity.replyListResponse.more);
        activity.replyLoadMoreEnabled = activity.replyListResponse.more;
    }
}
