/*
 * On each wheel change, styles entries in the adapter's current item view by index tag: the new
 * index gets 20 sp and the darker color, the old index 18 sp and the lighter color. The new entry
 * is styled only if its lookup finds a view. The old entry has no such check and runs inside the
 * try, whose catch prints any exception.
 */
package com.dramerix.vaccine.patient.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.wheelview.OnWheelChangedListener;
import com.belvalin.hs.healthcloud.common.view.wheelview.WheelView;

class WheelSafeColorListener implements OnWheelChangedListener {

    final BirthdayPickerDialog picker;

    WheelSafeColorListener(BirthdayPickerDialog d) {
        picker = d;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Requires the wheel's adapter to be the picker's WheelItemAdapter, or the cast throws
        // outside the try.
        BirthdayPickerDialog.WheelItemAdapter adapter = (BirthdayPickerDialog.WheelItemAdapter) wheel.getViewAdapter();
        View newView = adapter.getItemView();
        if (newView != null) {
            try {
                TextView textView = (TextView) newView.findViewWithTag(newValue + "");
                // A missing new entry is skipped and the old entry is still reset.
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                    textView.setTextColor(Color.parseColor("#333333"));
                }

                // Tag text is the old index, so oldValue 4 looks up "4".
                textView = (TextView) newView.findViewWithTag(oldValue + "");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                textView.setTextColor(Color.parseColor("#c1c1c1"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
