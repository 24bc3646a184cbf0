/*
 * Shows an open vote as a radio group, with one button per vote item, plus a submit button. The
 * constructor inflates the layout and wires VoteSubmitListener and VoteChoiceCheckListener before
 * it renders the choices. The check listener writes the chosen item's id into selectedItemId, and
 * the submit listener reads it.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.TopicDetail;

public class VoteFormView extends LinearLayout {

    TopicDetail.Vote vote;
    private RadioGroup radioGroup;
    private Button submitButton;

    /**
     * Stays null until the user checks an option, so a submit with no choice passes null.
     */
    String selectedItemId;

    public VoteFormView(Context context, TopicDetail.Vote vote) {
        super(context);
        this.vote = vote;
        initChoiceViews(context);
    }

    private void renderChoices() {
        // A missing or empty vote leaves the group with no buttons, but the submit button is still
        // shown.
        if (vote == null || vote.voteItems == null || vote.voteItems.isEmpty()) {
            return;
        }

        for (int i = 0; i < vote.voteItems.size(); ++i) {
            TopicDetail.Vote.VoteItem voteItem = vote.voteItems.get(i);
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.item_topic_vote_choice, radioGroup, false);
            // Adding the index to the inflated id gives each button its own id, so the radio group
            // can tell them apart. Item 0 keeps the layout id, and item 2 gets that id plus 2.
            radioButton.setId(radioButton.getId() + i);
            // The VoteItem tag is how VoteChoiceCheckListener maps a checked button back to its
            // item.
            radioButton.setTag(voteItem);
            radioButton.setText(voteItem.itemContent);
            radioGroup.addView(radioButton);

            // Dividers go only between buttons, so three items give three buttons and two
            // dividers.
            if (i != vote.voteItems.size() - 1) {
                View divider = LayoutInflater.from(getContext()).inflate(R.layout.common_divider, radioGroup, false);
                radioGroup.addView(divider);
            }
        }
    }

    private void initChoiceViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_topic_vote_choice, this);
        radioGroup = (RadioGroup) findViewById(R.id.rg_topic_vote);
        submitButton = (Button) findViewById(R.id.btn_vote_submit);
        submitButton.setOnClickListener(new VoteSubmitListener(this, context));
        radioGroup.setOnCheckedChangeListener(new VoteChoiceCheckListener(this));
        renderChoices();
    }
}
