/*
 * Resets the draft vote in VoteAddActivity after the user confirms. It refills the options,
 * refreshes the adapter, resets the title and originalOptions, hides the action view and posts a
 * VoteClearEvent.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.dramerix.vaccine.patient.entity.event.VoteClearEvent;

class VoteClearConfirmListener implements View.OnClickListener {
    final VoteClearClickListener owner;
    final View view;

    VoteClearConfirmListener(VoteClearClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        owner.activity.options.clear();
        // Two blank options are put back, so the editor returns to its starting shape and not to
        // an empty list.
        owner.activity.options.add("");
        owner.activity.options.add("");
        owner.activity.optionAdapter.notifyDataSetChanged();
        owner.activity.titleBar.setTitle("发起投票");
        owner.activity.originalOptions = "";
        // Hides the stored title-bar action view, not the dialog button passed to onClick.
        this.view.setVisibility(View.GONE);

        EventBus.getDefault().post(new VoteClearEvent());
    }
}
