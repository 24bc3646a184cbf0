/*
 * Click handler for the baby list screen: opens the add-baby form as a new activity, with the list
 * activity staying beneath it.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.view.View;

class AddBabyClickListener implements View.OnClickListener {
    final MyBabyListActivity activity;

    AddBabyClickListener(MyBabyListActivity myBabyListActivity) {
        this.activity = myBabyListActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, AddBabyInfoActivity.class));
    }
}
