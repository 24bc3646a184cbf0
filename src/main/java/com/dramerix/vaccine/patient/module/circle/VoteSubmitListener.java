/*
 * Submits the chosen vote option. Only when the context is a TopicDetailActivity and the form has
 * a vote does it pass the vote id and selectedItemId to submitVote; any other click does nothing.
 * selectedItemId is passed even if it is null.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.view.View;

class VoteSubmitListener implements View.OnClickListener {
    final VoteFormView owner;
    final Context context;

    VoteSubmitListener(VoteFormView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (context instanceof TopicDetailActivity && owner.vote != null) {
            ((TopicDetailActivity) context).submitVote(owner.vote.voteId, owner.selectedItemId);
        }
    }
}
