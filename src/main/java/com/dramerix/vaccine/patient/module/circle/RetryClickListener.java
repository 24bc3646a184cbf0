/*
 * Title-bar image action that, when tapped, reloads LetterActivity's letter list with load mode 0.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.belvalin.hs.healthcloud.common.view.TitleBar;

class RetryClickListener extends TitleBar.ImageAction {

    final LetterActivity activity;

    RetryClickListener(LetterActivity activity, int drawableRes) {
        super(drawableRes);
        this.activity = activity;
    }

    @Override
    public void performAction(View v) {
        activity.loadLetters(0);
    }

}
