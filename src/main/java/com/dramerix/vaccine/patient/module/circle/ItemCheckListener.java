/*
 * Forwards a letter check-box change to the adapter's item-check listener, tagged with the adapter
 * position captured when the row was bound; with no listener set, the change goes nowhere.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.widget.CompoundButton;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LetterAdapter adapter;
    final int position;

    ItemCheckListener(LetterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter.checkListener != null) {
            adapter.checkListener.onItemChecked(position, isChecked);
        }
    }

}
