package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class DeleteConfirmClickListener implements View.OnClickListener {
    final BabySwipeItemClickListener listener;

    DeleteConfirmClickListener(BabySwipeItemClickListener babySwipeItemClickListener) {
        this.listener = babySwipeItemClickListener;
    }

    /**
     * Confirming currently does nothing, so no item is removed.
     */
    @Override
    public void onClick(View v) {
    }
}
