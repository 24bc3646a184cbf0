/*
 * Runs after the user confirms deleting a draft. It removes the draft at the stored position,
 * saves the draft data, refreshes the adapter and closes the open swipe menu. If no drafts remain,
 * it shows an empty view whose action reloads the list.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class DeleteConfirmListener implements View.OnClickListener {

    final DraftSwipeItemClickListener parent;
    final int position;

    DeleteConfirmListener(DraftSwipeItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.reportPage(parent.activity,"YcDraftsDelete");
        // position is the adapter position captured when the swipe item was tapped, before the
        // dialog opened.
        parent.activity.topicPosts.remove(position);
        parent.activity.draftManager.setDraft(parent.activity.draftData);
        // The removal comes first so the adapter refresh binds the shortened list.
        parent.activity.adapter.setDrafts(parent.activity.topicPosts);
        parent.activity.recyclerView.closeMenu();
        if (parent.activity.topicPosts.isEmpty()) DensityUtil.showEmptyView(parent.activity.container, parent.activity.getResources().getString(R.string.bbs_draft_empty), R.mipmap.ic_empty_draft, new EmptyRetryListener(this));
    }
}
