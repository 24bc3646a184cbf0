/*
 * Click listener bound to a SetNameActivity instance, which it keeps in its activity field.
 */
package com.dramerix.vaccine.patient.module.me;

import android.view.View;

class SetNameClickListener implements View.OnClickListener {
    final SetNameActivity activity;

    SetNameClickListener(SetNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
