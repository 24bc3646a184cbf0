/*
 * Forwards a tap on a tile's remove button to the adapter's remove listener, with the position
 * captured when the tile was bound. Nothing happens if no listener is set.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class PhotoRemoveClickListener implements View.OnClickListener {

    final PhotoGridAdapter adapter;
    final int position;

    PhotoRemoveClickListener(PhotoGridAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (adapter.removeListener != null) {
            adapter.removeListener.onRemove(position);
        }
    }
}
