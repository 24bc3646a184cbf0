/*
 * Title-bar text action that leaves the letter list's select mode; mode 0 clears every letter's
 * check, and then the title bar is rebuilt.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.belvalin.hs.healthcloud.common.view.TitleBar;

class CancelClickListener extends TitleBar.TextAction {

    final EditModeClickListener parent;

    CancelClickListener(EditModeClickListener listener, String text) {
        super(text);
        this.parent = listener;
    }

    @Override
    public void performAction(View v) {
        parent.activity.adapter.setSelectMode(0);
        parent.activity.setupTitleBar();
    }

}
