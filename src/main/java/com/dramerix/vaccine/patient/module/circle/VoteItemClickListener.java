/*
 * Remove-button handler for one vote option row. It reads the row's position from the Integer tag
 * on the holder's text field and passes it to the adapter's removeListener; it does nothing when
 * no listener is set.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class VoteItemClickListener implements View.OnClickListener {
    final VoteAddActivity.VoteOptionAdapter adapter;
    final VoteAddActivity.VoteOptionAdapter.VoteOptionViewHolder holder;

    VoteItemClickListener(VoteAddActivity.VoteOptionAdapter adapter, VoteAddActivity.VoteOptionAdapter.VoteOptionViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (adapter.removeListener != null) {
            adapter.removeListener.onOptionRemove((Integer) holder.contentEdit.getTag());
        }
    }
}
