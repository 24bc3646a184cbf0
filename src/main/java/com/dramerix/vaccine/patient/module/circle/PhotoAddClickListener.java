/*
 * Tap handler for the add-photo tile. It reports the tap to statistics, then calls the adapter's
 * add listener if one is set.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class PhotoAddClickListener implements View.OnClickListener {

    final PhotoGridAdapter adapter;

    PhotoAddClickListener(PhotoGridAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        StatisticsHelper.reportPage(adapter.context, "YcPostingAddPicture");
        if (adapter.addListener != null) {
            adapter.addListener.onAddClick();
        }
    }
}
