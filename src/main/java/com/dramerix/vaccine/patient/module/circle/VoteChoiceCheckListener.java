/*
 * Records which vote option is chosen. When the checked button changes, it reads the VoteItem
 * stored in that button's tag and copies its itemId into the form's selectedItemId, which
 * VoteSubmitListener later sends.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;
import android.widget.RadioGroup;

import com.dramerix.vaccine.patient.entity.TopicDetail;

class VoteChoiceCheckListener implements RadioGroup.OnCheckedChangeListener {
    final VoteFormView owner;

    VoteChoiceCheckListener(VoteFormView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View radioButton = group.findViewById(checkedId);
        TopicDetail.Vote.VoteItem voteItem = (TopicDetail.Vote.VoteItem) radioButton.getTag();
        // A checked view without a VoteItem tag leaves the earlier selection in place.
        if (voteItem != null) {
            owner.selectedItemId = voteItem.itemId;
        }
    }
}
