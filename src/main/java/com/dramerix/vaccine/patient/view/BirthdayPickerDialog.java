/*
 * Builds the three-wheel birthday picker. The constructor clamps the starting date into the range
 * and fills the year and month wheels with zero-padded strings. It then lets updateDays size the
 * day wheel for that month. Each wheel gets change and scroll listeners; when the day wheel stops,
 * tvResult shows the joined year-month-day and a sync task is posted. Dates stay "yyyy-MM-dd"
 * strings throughout, and the fixed width lets string comparison and binary search stand in for
 * date arithmetic.
 */
package com.dramerix.vaccine.patient.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.view.wheelview.OnWheelScrollListener;
import com.belvalin.hs.healthcloud.common.view.wheelview.WheelView;
import com.belvalin.hs.healthcloud.common.view.wheelview.WheelViewAdapter;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Content of the birthday dialog: year, month and day wheels limited to startDate..endDate
 * ("yyyy-MM-dd"); tvResult shows the picked date, which confirm passes to the listener.
 */
public class BirthdayPickerDialog extends LinearLayout {

    WheelView yearWheel, monthWheel, dayWheel;
    String[] years, months, days, dayNumbers, startDays, endDays;
    /**
     * The years of startDate and endDate; the year wheel runs over both, inclusive.
     */
    int startYear, endYear;
    String startDate, endDate;
    TextView tvResult;
    BirthdayListener listener;
    private final View confirmView;

    public interface BirthdayListener {
        void onBirthdayPicked(String date);
    }

    /**
     * @param current the date shown first, "" for endDate
     */
    public BirthdayPickerDialog(Context context, String current, String minDate, String maxDate) {
        super(context);
        inflate(context, R.layout.dialog_birthday_picker, this);
        tvResult = (TextView) findViewById(R.id.tv_result);
        confirmView = findViewById(R.id.tv_confirm);
        yearWheel = (WheelView) findViewById(R.id.wheel_year);
        monthWheel = (WheelView) findViewById(R.id.wheel_month);
        dayWheel = (WheelView) findViewById(R.id.wheel_day);
        startDate = minDate;
        endDate = maxDate;
        // String comparison works as date comparison because both sides are zero-padded, e.g.
        // "2019-12-31" sorts before "2020-01-01"; current ends up inside [startDate, endDate].
        if (TextUtils.isEmpty(current) || current.compareTo(endDate) > 0) current = endDate;
        if (current.compareTo(startDate) < 0) current = startDate;
        String[] parts = current.split("-");
        startYear = Integer.parseInt(startDate.split("-")[0]);
        endYear = Integer.parseInt(endDate.split("-")[0]);
        // With startDate "2015-03-01" and endDate "2020-06-30", years holds "2015" to "2020", and
        // months is always "01" to "12".
        years = numbers(startYear, endYear, 4);
        months = numbers(1, 12, 2);

        // binarySearch works because the padded strings sort the same way as their numbers, and
        // the clamped current has a year inside the list.
        int yearIndex = Arrays.binarySearch(years, parts[0]);
        int monthIndex = Arrays.binarySearch(months, parts[1]);
        yearWheel.setViewAdapter(new WheelItemAdapter(years, yearIndex));
        yearWheel.setCurrentItem(yearIndex);
        monthWheel.setViewAdapter(new WheelItemAdapter(months, monthIndex));
        monthWheel.setCurrentItem(monthIndex);
        // Day strings are 1-based and wheel indexes 0-based, so "05" selects index 4; refresh is
        // true so the day wheel gets its first adapter.
        updateDays(true, Integer.parseInt(parts[2]) - 1);
        tvResult.setText(current);

        yearWheel.addChangingListener(new WheelChangedColorListener(this));
        yearWheel.addScrollingListener(new DateWheelScrollListener(this));
        monthWheel.addChangingListener(new WheelSafeColorListener(this));
        monthWheel.addScrollingListener(new WheelScrollFinishHandler(this));
        dayWheel.addChangingListener(new WheelTextColorListener(this));
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                tvResult.setText(years[yearWheel.getCurrentItem()] + "-" + months[monthWheel.getCurrentItem()] + "-" + days[dayWheel.getCurrentItem()]);
                // Uses the wheel values at the moment scrolling stops and hands the task a new
                // one-slot array.
                post(new StartDateSyncTask(BirthdayPickerDialog.this, new String[1],
                        Integer.parseInt(years[yearWheel.getCurrentItem()]), Integer.parseInt(months[monthWheel.getCurrentItem()])));
            }
        });
    }

    /**
     * Returns from..to inclusive, each left-padded with zeros to width: numbers(1, 3, 2) gives
     * "01", "02", "03".
     */
    private static String[] numbers(int from, int to, int width) {
        String[] values = new String[to - from + 1];
        for (int i = from; i <= to; i++) values[i - from] = String.format("%0" + width + "d", i);
        return values;
    }

    /**
     * Makes the day list fit the shown year and month, then keeps the day within the date range.
     *
     * @param refresh  give the day wheel the new list
     * @param dayIndex day to select, -1 to keep the current one
     */
    void updateDays(boolean refresh, int dayIndex) {
        int year = Integer.parseInt(years[yearWheel.getCurrentItem()]);
        int month = Integer.parseInt(months[monthWheel.getCurrentItem()]);
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 so that today's day of the month cannot roll the calendar into the
        // next month, such as the 31st in February, before the maximum is read.
        calendar.set(year, month - 1, 1);
        // getActualMaximum gives 29 for 2020-02 and 28 for 2021-02, so the new array runs "01" to
        // "29" or "28"; all four fields get that same array.
        days = dayNumbers = startDays = endDays = numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 2);
        // Keeps the index inside the new month: day 31 (index 30), on moving to February 2021,
        // lands on index 27, the 28th.
        int index = Math.min(dayIndex >= 0 ? dayIndex : dayWheel.getCurrentItem(), days.length - 1);
        // With refresh false the wheel keeps its current adapter; only the selection and the days
        // field change.
        if (refresh) dayWheel.setViewAdapter(new WheelItemAdapter(days, index));
        dayWheel.setCurrentItem(index);
        // Posted, not run now, so it runs on the UI thread after the current wheel updates.
        post(new EndDateSyncTask(this, new String[1], year, month));
    }

    public void setOnClick(Dialog dialog) {
        // Confirm does nothing until this is called; the dialog is handed to the confirm listener.
        confirmView.setOnClickListener(new DialogConfirmListener(this, dialog));
    }

    public void setOnConfirmListent(BirthdayListener listener) {
        this.listener = listener;
    }

    /**
     * Items of a wheel as TextViews tagged with their index; the selected one is larger and dark.
     */
    class WheelItemAdapter implements WheelViewAdapter {
        private final String[] items;
        /**
         * Fixed at construction; getItem enlarges and darkens only this index.
         */
        private final int selected;
        private View itemView;

        WheelItemAdapter(String[] items, int selected) {
            this.items = items;
            this.selected = selected;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Remembers the parent of the last item built, which getItemView returns.
            itemView = parent;
            // convertView is not reused, so each call inflates a new item, tagged with its index
            // as a string such as "4" for the fifth.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_birthday_wheel, parent, false);
            textView.setText(items[index]);
            textView.setTag(String.valueOf(index));
            if (index == selected) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                textView.setTextColor(Color.parseColor("#333333"));
            }
            return textView;
        }

        View getItemView() {
            return itemView;
        }
    }
}
