/*
 * Shows the results of a vote. For each vote item it inflates a row with the item's text, its vote
 * count and a progress bar, and adds dividers between rows. It animates each bar from 0 to the
 * item's share of voteTotalCount over 500 ms. All rows are built once, in the constructor, so a
 * changed vote needs a new view.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.TopicDetail;

public class VoteResultView extends LinearLayout {

    private TopicDetail.Vote vote;
    private LinearLayout container;

    public VoteResultView(Context context, TopicDetail.Vote vote) {
        super(context);
        this.vote = vote;
        initResultViews(context);
    }

    private void renderResults() {
        if (vote == null || vote.voteItems == null || vote.voteItems.isEmpty()) {
            return;
        }

        // The total comes from the vote itself and is not summed from the items.
        int totalVoteNum = vote.voteTotalCount;
        for (int i = 0; i < vote.voteItems.size(); ++i) {
            TopicDetail.Vote.VoteItem voteItem = vote.voteItems.get(i);
            View voteView = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_vote_result, container, false);
            TextView voteContent = (TextView) voteView.findViewById(R.id.tv_topic_vote);
            TextView voteNum = (TextView) voteView.findViewById(R.id.tv_topic_vote_count);
            ProgressBar progressBar = (ProgressBar) voteView.findViewById(R.id.pb_topic_vote);

            voteContent.setText(voteItem.itemContent);
            voteNum.setText(voteItem.voteCount + "票");

            // no votes yet: show an empty bar
            int votePercentage = totalVoteNum == 0 ? 0 : voteItem.voteCount * 100 / totalVoteNum;
            // Each row starts its own animator at once, so all bars fill together;
            // VoteProgressListener applies each value to this row's bar.
            ValueAnimator animator = ValueAnimator.ofInt(0, votePercentage).setDuration(500L);
            animator.addUpdateListener(new VoteProgressListener(this, progressBar));
            animator.start();

            container.addView(voteView);

            // A divider follows every row except the last.
            if (i != vote.voteItems.size() - 1) {
                View divider = LayoutInflater.from(getContext()).inflate(R.layout.common_divider, container, false);
                container.addView(divider);
            }
        }
    }

    private void initResultViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_topic_vote_result, this);
        container = (LinearLayout) findViewById(R.id.ll_topic_vote);
        renderResults();
    }
}
