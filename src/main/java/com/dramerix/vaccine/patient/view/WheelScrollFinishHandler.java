/*
 * Runs when a wheel stops scrolling. It highlights the entry tagged with the month wheel's index,
 * and pulls the month back into range when the year is the first or last allowed year. It then
 * refreshes the days and writes year-month-day into tvResult. Unlike DateWheelScrollListener,
 * updateDays runs for every year, not only boundary years and February. Any exception is printed
 * and the remaining steps are skipped.
 */
package com.dramerix.vaccine.patient.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.wheelview.OnWheelScrollListener;
import com.belvalin.hs.healthcloud.common.view.wheelview.WheelView;

import java.util.Arrays;

class WheelScrollFinishHandler implements OnWheelScrollListener {

    final BirthdayPickerDialog picker;

    WheelScrollFinishHandler(BirthdayPickerDialog d) {
        picker = d;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {

    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        try {
            // The cast needs the picker's WheelItemAdapter; any other adapter throws into the
            // catch.
            BirthdayPickerDialog.WheelItemAdapter adapter = (BirthdayPickerDialog.WheelItemAdapter) wheel.getViewAdapter();
            View newView = adapter.getItemView();
            if (newView != null) {
                // The lookup uses the month wheel's index whichever wheel scrolled, and skips
                // restyling when no entry has that tag.
                TextView textView = (TextView) newView.findViewWithTag(picker.monthWheel.getCurrentItem() + "");
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                    textView.setTextColor(Color.parseColor("#333333"));
                }
            }
            int monthIndex = picker.monthWheel.getCurrentItem();
            String month = picker.months[monthIndex];
            String currentItem = picker.years[picker.yearWheel.getCurrentItem()];
            // Example: with start date "2017-04-02" and 2017 chosen, month "01" is moved to the
            // index of "04". With end date "2020-08-15" and 2020 chosen, month "11" is moved to
            // "08".
            if (Integer.parseInt(currentItem) == picker.startYear) {
                int type = Integer.parseInt(picker.startDate.split("-")[1]);
                if (Integer.parseInt(month) < type) {
                    // binarySearch needs months sorted and holding the exact month text from the
                    // date.
                    picker.monthWheel.setCurrentItem(Arrays.binarySearch(picker.months, picker.startDate.split("-")[1]));
                }
            } else if (Integer.parseInt(currentItem) == picker.endYear) {
                int type = Integer.parseInt(picker.endDate.split("-")[1]);
                if (Integer.parseInt(month) > type) {
                    picker.monthWheel.setCurrentItem(Arrays.binarySearch(picker.months, picker.endDate.split("-")[1]));
                }
            }
            // Runs after any month clamp, so the day list matches the final month.
            picker.updateDays(true, -1);
            // Built from the wheels' positions after clamping and the day refresh, with the day
            // read from picker.days.
            StringBuilder builder = new StringBuilder()
                    .append(picker.years[picker.yearWheel.getCurrentItem()]).append("-")
                    .append(picker.months[picker.monthWheel.getCurrentItem()]).append("-")
                    .append(picker.days[picker.dayWheel.getCurrentItem()]);
            // 选中的时间
            picker.tvResult.setText(builder.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
