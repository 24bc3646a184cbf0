/*
 * Drives the replies tab of PersonalHomepageActivity, reporting loading, finished, empty or failed
 * state on status slot 1. Each page is merged into replyResponse and the merged list is pushed to
 * replyAdapter. The load-more switch then follows the response's more flag.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.ReplyWithYuantieListResponse;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class PersonalReplyListCallback extends ToastResponseCallback<ReplyWithYuantieListResponse> {
    final PersonalHomepageActivity activity;
    final int loadType;

    PersonalReplyListCallback(PersonalHomepageActivity activity, int loadType){
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showStatus(PersonalHomepageActivity.LoadState.LOADING, 1);
    }

    @Override
    public void onSuccess(ReplyWithYuantieListResponse response) {
        super.onSuccess(response);
        activity.replyLoadSuccess = true;
        activity.showStatus(PersonalHomepageActivity.LoadState.FINISH, 1);
        // refresh merges the page according to loadType and returns a size that replaceItems
        // receives together with the merged list.
        int lastSize = activity.replyResponse.refresh(loadType, response);
        // FINISH is shown first and then replaced by NODATA when the merged list is empty; in that
        // case the adapter keeps its old rows.
        if (activity.replyResponse.isListEmpty()) {
            activity.showStatus(PersonalHomepageActivity.LoadState.NODATA, 1);
        } else {
            activity.replies = activity.replyResponse.getList();
            activity.replyAdapter.replaceItems(activity.replies, lastSize);
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        activity.replyLoadSuccess = false;
        activity.showStatus(PersonalHomepageActivity.LoadState.FAILED, 1);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Load type 2 is what PersonalLoadMoreListener passes for a footer pull, so only then is
        // there a footer refresh to complete.
        if (loadType == 2) {
            activity.refreshView.onFooterRefreshComplete();
        }
        // The pull view and hasMoreReplies both take replyResponse.more, so the two stay in step.
        activity.refreshView.setLoadMoreEnable(activity.replyResponse.more);
        activity.hasMoreReplies = activity.replyResponse.more;
    }
}
