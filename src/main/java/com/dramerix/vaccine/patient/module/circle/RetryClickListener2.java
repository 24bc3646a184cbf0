/*
 * Click listener that calls joinCircle(true) on CircleListActivity, so each click starts another
 * join request with that argument.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {

    final CircleListActivity activity;

    RetryClickListener2(CircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.joinCircle(true);
    }
}
