/*
 * Handles a tap on a photo's checkbox. It copies the checkbox's new state into the photo model and
 * shows or hides the cover overlay to match. It then reports the change to the adapter's check
 * listener, if one exists.
 */
package com.belvalin.hs.healthcloud.common.view.photopick.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

class CheckClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final PhotoModel model;
    final CheckBox checkBox;
    final View coverView;

    CheckClickListener(PhotoAdapter adapter, PhotoModel model, CheckBox checkBox, View coverView) {
        this.adapter = adapter;
        this.model = model;
        this.checkBox = checkBox;
        this.coverView = coverView;
    }

    @Override
    public void onClick(View v) {
        // The model is updated before the listener runs, so the listener already sees the new
        // checked state.
        model.setChecked(checkBox.isChecked());
        if (checkBox.isChecked()) {
            coverView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.INVISIBLE);
        }
        if (adapter.checkListener != null) {
            adapter.checkListener.onCheckChanged(model, checkBox, checkBox.isChecked());
        }
    }
}
