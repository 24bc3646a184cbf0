/*
 * On each wheel change, restyles two entries in the adapter's current item view. The entry tagged
 * with the new index gets the larger 20 sp size and the darker color. The entry tagged with the
 * old index goes back to 18 sp and the lighter color. Any exception during restyling is printed
 * and stops the remaining steps.
 */
package com.dramerix.vaccine.patient.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.wheelview.OnWheelChangedListener;
import com.belvalin.hs.healthcloud.common.view.wheelview.WheelView;

class WheelChangedColorListener implements OnWheelChangedListener {

    final BirthdayPickerDialog picker;

    WheelChangedColorListener(BirthdayPickerDialog d) {
        picker = d;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The cast needs the wheel's adapter to be the picker's WheelItemAdapter.
        BirthdayPickerDialog.WheelItemAdapter adapter = (BirthdayPickerDialog.WheelItemAdapter) wheel.getViewAdapter();
        View newView = adapter.getItemView();
        if (newView != null) {
            try {
                // Tags are the item indexes as text, so index 3 is found under "3".
                TextView textView = (TextView) newView.findViewWithTag(newValue + "");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                textView.setTextColor(Color.parseColor("#333333"));

                // The previous entry is reset after the new one is styled; an exception there
                // leaves the new entry already highlighted.
                textView = (TextView) newView.findViewWithTag(oldValue + "");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                textView.setTextColor(Color.parseColor("#c1c1c1"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
