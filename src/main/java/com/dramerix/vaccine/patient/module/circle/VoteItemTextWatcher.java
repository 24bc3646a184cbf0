/*
 * Keeps the adapter's option list in step with one option's text field: after each edit, the
 * field's whole current text replaces the matching entry in adapter.items.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.text.Editable;
import android.text.TextWatcher;

class VoteItemTextWatcher implements TextWatcher {
    final VoteAddActivity.VoteOptionAdapter adapter;
    final int position;
    final VoteAddActivity.VoteOptionAdapter.VoteOptionViewHolder holder;

    VoteItemTextWatcher(VoteAddActivity.VoteOptionAdapter adapter, int position, VoteAddActivity.VoteOptionAdapter.VoteOptionViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The bounds check uses the position fixed at creation, but the write goes to the index
        // held in the field's tag. That tag must be an Integer and a valid index of items, or set
        // throws.
        if (position < adapter.items.size()) {
            adapter.items.set((Integer) holder.contentEdit.getTag(), holder.contentEdit.getText().toString());
        }
    }
}
