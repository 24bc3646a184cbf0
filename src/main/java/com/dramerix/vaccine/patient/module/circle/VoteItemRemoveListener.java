/*
 * Removes one option from the draft vote in VoteAddActivity. It drops the entry at the given
 * index, gives the updated list back to the adapter and makes the add button visible again.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class VoteItemRemoveListener implements VoteAddActivity.VoteOptionAdapter.OnOptionRemoveListener {
    final VoteAddActivity activity;

    VoteItemRemoveListener(VoteAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionRemove(int position) {
        // The position must be a valid index of options, or remove throws
        // IndexOutOfBoundsException.
        activity.options.remove(position);
        activity.optionAdapter.setItems(activity.options);
        activity.addButton.setVisibility(View.VISIBLE);
    }
}
