/*
 * Click listener whose onClick body is empty, so a click on its view starts no action.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final CircleListActivity activity;

    EmptyClickListener(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
