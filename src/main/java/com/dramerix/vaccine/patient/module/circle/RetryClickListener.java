package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.belvalin.hs.healthcloud.common.view.TitleBar;

/**
 * Title-bar action that reloads the letter list.
 */
class RetryClickListener extends TitleBar.BaseClickListener {

    final LetterActivity activity;

    RetryClickListener(LetterActivity activity, int drawableRes) {
        super(drawableRes);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refresh(0);
    }

}
