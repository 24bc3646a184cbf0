package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
    final BabySwipeItemClickListener listener;
    final int position;

    DeleteConfirmClickListener(BabySwipeItemClickListener babySwipeItemClickListener, int position) {
        this.listener = babySwipeItemClickListener;
        this.position = position;
    }

    /**
     * Removes the row at the position captured when the dialog opened, then refreshes the list.
     */
    @Override
    public void onClick(View v) {
        listener.activity.babyList.remove(position);
        listener.activity.adapter.setData(listener.activity.babyList);
        listener.activity.recyclerView.closeMenu();
    }
}
