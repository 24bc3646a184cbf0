/*
 * Handles a click on the camera entry in the photo grid by passing the bound position to the
 * adapter's item click listener, and does nothing when none is set.
 */
package com.belvalin.hs.healthcloud.common.view.photopick.adapter;

import android.view.View;

class CameraClickListener implements View.OnClickListener {

    final PhotoAdapter adapter;
    final int position;

    CameraClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(position);
        }
    }
}
