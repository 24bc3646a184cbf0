/*
 * Handles a tap on a baby row: if the entry at that position is non-null, it opens the baby detail
 * screen with an intent that carries no extras.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;

import com.dramerix.vaccine.patient.entity.BabyInfo;

class BabyPickListener implements BabyInfoAdapter.OnBabyItemClickListener {
    final MyBabyListActivity activity;

    BabyPickListener(MyBabyListActivity myBabyListActivity) {
        this.activity = myBabyListActivity;
    }

    @Override
    public void onItemClick(int position) {
        if (((BabyInfo) this.activity.babyList.get(position)) != null) {
            this.activity.startActivity(new Intent(this.activity, BabyInfoActivity.class));
        }
    }
}
