/*
 * Sends the create-circle card's submit click to submitCircle, which checks the nickname length
 * and then uploads.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    final MyCircleFragment fragment;

    SubmitClickListener(MyCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitCircle();
    }

}
