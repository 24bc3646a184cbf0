/*
 * Runs when a birthday-picker wheel stops scrolling. It restyles the entry at the year wheel's
 * index in the scrolled wheel's item view, and pulls the month into range when the year is the
 * first or last allowed year. It then refreshes the days through updateDays and writes the chosen
 * year-month-day into tvResult. An exception anywhere, such as a parse failure, is printed and
 * skips the remaining steps.
 */
package com.dramerix.vaccine.patient.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.wheelview.OnWheelScrollListener;
import com.belvalin.hs.healthcloud.common.view.wheelview.WheelView;

import java.util.Arrays;

class DateWheelScrollListener implements OnWheelScrollListener {

    final BirthdayPickerDialog picker;

    DateWheelScrollListener(BirthdayPickerDialog d) {
        picker = d;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        try {
            // The wheel's adapter must be the picker's WheelItemAdapter; any other type throws
            // into the catch.
            BirthdayPickerDialog.WheelItemAdapter adapter = (BirthdayPickerDialog.WheelItemAdapter) wheel.getViewAdapter();
            int yearIndex = picker.yearWheel.getCurrentItem();
            View view = adapter.getItemView();
            if (view != null) {
                // Entries are tagged with their index as text, and this lookup uses the year
                // wheel's index whichever wheel scrolled.
                TextView textView = (TextView) view.findViewWithTag(yearIndex + "");
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                textView.setTextColor(Color.parseColor("#333333"));
            }

            String tempDay = picker.months[picker.monthWheel.getCurrentItem()];
            String currentItem = picker.years[picker.yearWheel.getCurrentItem()];
            int dateIndex = picker.monthWheel.getCurrentItem();
            String month = picker.months[dateIndex];
            // startDate and endDate are read as year-month-day with the month at split index 1.
            // For a start date of "2015-06-01" with 2015 on the wheel, a month of "03" is moved to
            // "06".
            if (Integer.parseInt(currentItem) == picker.startYear) {
                int type = Integer.parseInt(picker.startDate.split("-")[1]);
                if (Integer.parseInt(month) < type) {
                    // binarySearch needs months sorted and holding the exact month text from the
                    // date; otherwise it returns a negative index.
                    picker.monthWheel.setCurrentItem(Arrays.binarySearch(picker.months, picker.startDate.split("-")[1]));
                }
                picker.updateDays(true, -1);
            } else if (Integer.parseInt(currentItem) == picker.endYear) {
                int type = Integer.parseInt(picker.endDate.split("-")[1]);
                if (Integer.parseInt(month) > type) {
                    picker.monthWheel.setCurrentItem(Arrays.binarySearch(picker.months, picker.endDate.split("-")[1]));
                }
                picker.updateDays(true, -1);
            } else if ("02".equals(tempDay)) {
                picker.updateDays(true, -1);
            }
            // Built from the three wheels' current items after any clamping, with the day taken
            // from picker.days.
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
