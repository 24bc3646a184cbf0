/*
 * Draws one month as nested LinearLayouts, which showMonth rebuilds completely on every month
 * change. The setters store backgrounds, marked dates and the listener, and these are read only
 * while a month is built or a cell is painted. They must therefore be set before onCreateView, or
 * before the next month change, to show. Every lookup matches dates as "yyyy-MM-dd" strings. paint
 * picks each day's colors, and a tap reruns it for the old and the new selection.
 */
package com.dramerix.vaccine.patient.module.main.appointment.caldroid;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Month calendar over the months given by the arguments start_year, start_month (1-12) and
 * month_number; one month shows at a time, changed by the arrows or, with enableSwipe, a fling.
 * Days get the backgrounds set per date; only marked days can be tapped, which tells the listener.
 */
public class CaldroidFragment extends Fragment {

    /**
     * Keyed by the date's "yyyy-MM-dd" text, with a color resource id as value; a second call for
     * the same day replaces the first.
     */
    private final HashMap<String, Integer> backgrounds = new HashMap<>();
    /**
     * Only these days get a click listener; a null list marks none.
     */
    private ArrayList<String> markedDates = new ArrayList<>();
    private CaldroidDateSelectListener dateSelectListener;
    private String selectedDate;
    /**
     * Offset from the start month; showMonth rejects other values, so it stays within 0 to count -
     * 1.
     */
    private int monthIndex;
    private LinearLayout root;

    public void setBackgroundForDate(int colorRes, Date date) {
        // SimpleDateFormat uses the default time zone, so the key is the Date's device-local day.
        backgrounds.put(new SimpleDateFormat("yyyy-MM-dd").format(date), colorRes);
    }

    public void setMarkedDates(ArrayList<String> markedDates) {
        this.markedDates = markedDates;
    }

    public void setDateSelectListener(CaldroidDateSelectListener listener) {
        dateSelectListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Ignores flings with no down event and flings that are mostly vertical; equal
                // horizontal and vertical distances still count as horizontal.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) return false;
                // A leftward fling (end x smaller) moves to the next month and a rightward one to
                // the previous; showMonth ignores a move past either end.
                showMonth(monthIndex + (e2.getX() < e1.getX() ? 1 : -1));
                return true;
            }
        });
        // Arguments must be set, because this call and every read in showMonth go through
        // getArguments.
        final boolean swipe = getArguments().getBoolean("enableSwipe", true);
        root = new LinearLayout(getActivity()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // With swipe on, the layout takes the gesture away from the day cells only once
                // the detector reports a fling.
                return swipe && detector.onTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                // Claiming ACTION_DOWN keeps the later move and up events coming here when no cell
                // took the down, and the detector needs them to see a fling. With swipe off, only
                // the default handling runs.
                return swipe && (detector.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN)
                        || super.onTouchEvent(ev);
            }
        };
        root.setOrientation(LinearLayout.VERTICAL);
        showMonth(0);
        return root;
    }

    private void showMonth(int index) {
        // A month_number below 1 is treated as 1.
        int count = Math.max(1, getArguments().getInt("month_number", 1));
        // Out-of-range indexes leave the shown month unchanged, which is how the arrows and flings
        // stop at the first and last month.
        if (index < 0 || index >= count) return;
        monthIndex = index;
        root.removeAllViews();
        Calendar cal = Calendar.getInstance();
        // clear zeroes the time fields, so the formatted prefix and the weekday depend only on
        // year, month and day.
        cal.clear();
        // Calendar is lenient, so months past December roll into later years: start_month 11 with
        // index 3 sets the month field to 13, February of the next year.
        cal.set(getArguments().getInt("start_year"), getArguments().getInt("start_month", 1) - 1 + index, 1);

        LinearLayout header = row();
        // The enabled flag only greys the arrow's text; its listener is still set, and the range
        // check makes a tap at either edge do nothing.
        TextView prev = cell("<", index > 0);
        TextView next = cell(">", index < count - 1);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(monthIndex - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(monthIndex + 1);
            }
        });
        header.addView(prev);
        // The title cell's weight of 5 against the arrows' weight of 1 gives it five sevenths of
        // the row.
        header.addView(cell(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月", true),
                new LinearLayout.LayoutParams(0, dp(40), 5));
        header.addView(next);
        root.addView(header);
        LinearLayout week = row();
        for (String d : new String[]{"日", "一", "二", "三", "四", "五", "六"}) week.addView(cell(d, false));
        root.addView(week);

        // Blank cells before day 1, with Sunday first: a month starting on a Wednesday has
        // DAY_OF_WEEK 4, so lead is 3.
        int lead = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Either always six rows or just enough: lead 3 with 31 days gives (3 + 31 + 6) / 7 = 5
        // rows.
        int rows = getArguments().getBoolean("sixWeeksInCalendar", true) ? 6 : (lead + days + 6) / 7;
        String prefix = new SimpleDateFormat("yyyy-MM-").format(cal.getTime());
        for (int r = 0; r < rows; r++) {
            LinearLayout line = row();
            for (int c = 0; c < 7; c++) {
                // Row 0, column 3 with lead 3 gives day 1; values below 1 or past the month's last
                // day become blank cells.
                int day = r * 7 + c - lead + 1;
                if (day < 1 || day > days) {
                    line.addView(cell("", false));
                    continue;
                }
                // Zero-padded to match the background keys, so day 5 becomes the prefix plus "05".
                String date = prefix + (day < 10 ? "0" : "") + day;
                boolean marked = markedDates != null && markedDates.contains(date);
                TextView dayView = cell(String.valueOf(day), marked);
                // The date string is the tag, so paint and the selection repaint can find and
                // recolor this cell.
                dayView.setTag(date);
                paint(dayView);
                // Unmarked days get no listener, so tapping them selects nothing.
                if (marked) dayView.setOnClickListener(new DayClickListener(date));
                line.addView(dayView);
            }
            root.addView(line);
        }
    }

    private void paint(TextView dayView) {
        String date = (String) dayView.getTag();
        Integer bg = backgrounds.get(date);
        // The selected day wins over a set background, and a set background wins over the plain
        // marked or unmarked colors.
        if (date.equals(selectedDate)) {
            dayView.setBackgroundResource(R.color.main1);
            dayView.setTextColor(Color.WHITE);
        } else if (bg != null) {
            dayView.setBackgroundResource(bg);
            dayView.setTextColor(Color.WHITE);
        } else {
            dayView.setBackgroundColor(Color.TRANSPARENT);
            boolean marked = markedDates != null && markedDates.contains(date);
            // Plain days show tc1 text when marked and tc6 otherwise.
            dayView.setTextColor(ContextCompat.getColor(getActivity(), marked ? R.color.tc1 : R.color.tc6));
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView cell(String text, boolean enabled) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(ContextCompat.getColor(getActivity(), enabled ? R.color.tc1 : R.color.tc6));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(40), 1);
        // A 1 px margin on every side leaves thin gaps between the cell backgrounds.
        lp.setMargins(1, 1, 1, 1);
        view.setLayoutParams(lp);
        return view;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 40 dp at density 2.75 gives 110 + 0.5, which truncates to
        // 110.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    class DayClickListener implements View.OnClickListener {
        final String date;

        DayClickListener(String date) {
            this.date = date;
        }

        @Override
        public void onClick(View v) {
            // The selection is a date string, so it survives month changes and is painted again
            // whenever its month is rebuilt.
            String old = selectedDate;
            selectedDate = date;
            // The previous day is repainted only when it is in the shown month; an off-screen
            // month is rebuilt later and reads selectedDate then.
            if (old != null && root.findViewWithTag(old) != null) paint((TextView) root.findViewWithTag(old));
            // selectedDate is updated first, so paint gives the tapped cell the selected colors.
            paint((TextView) v);
            if (dateSelectListener != null) dateSelectListener.onDateSelected(date, v);
        }
    }
}
