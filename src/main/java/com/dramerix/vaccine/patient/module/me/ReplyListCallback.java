/*
 * Applies one page of reply results to MyReplyFragment. onSuccess merges the page into the
 * fragment's response; it then shows an empty view, creates the adapter on first data, or hands
 * the list and the index from refresh to the existing adapter. onFinish ends the matching pull
 * animation and enables load-more from response.more, and onRetry reloads from the start.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.ReplyWithYuantieListResponse;
import com.dramerix.vaccine.patient.module.circle.ReplyWithOriginalAdapter;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class ReplyListCallback extends ViewStateCallback<ReplyWithYuantieListResponse> {
    final MyReplyFragment fragment;

    final int loadType;

    ReplyListCallback(MyReplyFragment fragment, BaseFragment target, int target1, int loadType) {
        super(target, target1);
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(ReplyWithYuantieListResponse reply) {
        super.onSuccess(reply);
        // How the page is merged depends on loadType and is decided inside refresh. The index it
        // returns is passed on to replaceItems.
        int position = fragment.response.refresh(loadType, reply);
        if (fragment.response.isListEmpty()) {
            showEmptyWithIcon(true, fragment.activity.getResources().getString(R.string.bbs_reply_empty), R.mipmap.ic_empty_reply);
        } else {
            if (fragment.adapter == null) {
                fragment.adapter = new ReplyWithOriginalAdapter(fragment.activity, fragment.response.getList());
                fragment.recyclerView.setAdapter(fragment.adapter);
            } else {
                fragment.adapter.replaceItems(fragment.response.getList(), position);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Type 2 came from a footer pull, so only the footer is reset; types 0 and 1 reset the
        // header.
        if (loadType == 2) {
            fragment.pullView.onFooterRefreshComplete();
        } else {
            fragment.pullView.onHeaderRefreshComplete();
        }
        fragment.pullView.setLoadMoreEnable(fragment.response.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        fragment.loadReplies(0);
    }
}
