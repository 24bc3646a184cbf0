/*
 * Handles the response to a fans page request made by RelationListFragment, which shares its
 * response, adapter and refresh view with this callback. A page is merged first, then the list is
 * shown empty, given a new adapter or updated in place. At the end of the request, the indicator
 * matching the load type is closed and paging follows the more flag.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.TextUtils;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.AttentionListResponse;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class FansListCallback extends ViewStateCallback<AttentionListResponse> {
    final RelationListFragment fragment;
    final int loadType;

    FansListCallback(RelationListFragment relationListFragment, BaseFragment baseFragment, int requestType, int loadType) {
        super(baseFragment, requestType);
        this.fragment = relationListFragment;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(AttentionListResponse response) {
        super.onSuccess(response);
        // The merge mode comes from loadType, and the returned value tells replaceItems how to
        // apply the new list.
        int uiOpType = this.fragment.response.refresh(this.loadType, response);
        if (this.fragment.response.isListEmpty()) {
            // With no otherId the fragment shows the user's own fans, so the self-empty text is
            // picked; otherwise the text about another user's fans is picked.
            if (TextUtils.isEmpty(this.fragment.otherId)) {
                showEmptyWithIcon(true, this.fragment.activity.getResources().getString(R.string.bbs_self_fans_empty), R.mipmap.ic_empty_fans);
            } else {
                showEmptyWithIcon(true, this.fragment.activity.getResources().getString(R.string.bbs_other_fans_empty), R.mipmap.ic_empty_fans);
            }
        } else if (this.fragment.adapter == null) {
            // The first non-empty result creates and attaches the adapter; after that, only its
            // items are replaced.
            this.fragment.adapter = new AttentionAdapter(this.fragment.activity, this.fragment.response.getList(), this.fragment.type);
            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
        } else {
            this.fragment.adapter.replaceItems(this.fragment.response.getList(), uiOpType);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Load type 2 came from a pull-up, so the footer closes; types 0 and 1 close the header.
        if (this.loadType == 2) {
            this.fragment.refreshView.onFooterRefreshComplete();
        } else {
            this.fragment.refreshView.onHeaderRefreshComplete();
        }
        this.fragment.refreshView.setLoadMoreEnable(this.fragment.response.more);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retrying restarts from the first page with type 0.
        this.fragment.loadData(0);
    }
}
