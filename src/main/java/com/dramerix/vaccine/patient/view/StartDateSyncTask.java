/*
 * Clamps the day wheel to the allowed date range when the given year and month equal the start or
 * end boundary, using startDays for the lookup and the output. The current day text is stored
 * first in the shared one-element result array. A day below the start date's day, or above the end
 * date's day, is moved to that boundary day. The resulting year-month-day is then written into
 * tvResult. For a non-boundary year or month, only result[0] changes.
 */
package com.dramerix.vaccine.patient.view;

import java.util.Arrays;

class StartDateSyncTask implements Runnable {

    final BirthdayPickerDialog picker;
    final String[] result;
    final int typeIndex;
    final int monthValue;

    StartDateSyncTask(BirthdayPickerDialog d, String[] r, int i, int v) {
        picker = d;
        result = r;
        typeIndex = i;
        monthValue = v;
    }

    @Override
    public void run() {
        int index = picker.dayWheel.getCurrentItem();
        // The wheel position indexes dayNumbers, while the moves below index startDays.
        result[0] = picker.dayNumbers[index];
        if (typeIndex == picker.startYear
                && monthValue == Integer.parseInt(picker.startDate.split("-")[1])) {
            // Example: with start date "2018-05-20", year 2018 and month 5, a wheel day of "12" is
            // raised to the startDays index of "20".
            int type = Integer.parseInt(picker.startDate.split("-")[2]);
            if (Integer.parseInt(result[0]) < type) {
                // startDays must be sorted and contain the date's day text exactly as written, or
                // binarySearch returns a negative index.
                picker.dayWheel.setCurrentItem(Arrays.binarySearch(picker.startDays, picker.startDate.split("-")[2]));
            }
            StringBuilder builder = new StringBuilder()
                    .append(picker.years[picker.yearWheel.getCurrentItem()]).append("-")
                    .append(picker.months[picker.monthWheel.getCurrentItem()]).append("-")
                    .append(picker.startDays[picker.dayWheel.getCurrentItem()]);
            // 选中的时间
            picker.tvResult.setText(builder.toString());
        } else if (typeIndex == picker.endYear
                && monthValue == Integer.parseInt(picker.endDate.split("-")[1])) {
            // Example: with end date "2019-11-08", a day of "25" in 2019-11 is lowered to "08".
            int type = Integer.parseInt(picker.endDate.split("-")[2]);
            if (Integer.parseInt(result[0]) > type) {
                picker.dayWheel.setCurrentItem(Arrays.binarySearch(picker.startDays, picker.endDate.split("-")[2]));
            }
            StringBuilder builder = new StringBuilder()
                    .append(picker.years[picker.yearWheel.getCurrentItem()]).append("-")
                    .append(picker.months[picker.monthWheel.getCurrentItem()]).append("-")
                    .append(picker.startDays[picker.dayWheel.getCurrentItem()]);
            // 选中的时间
            picker.tvResult.setText(builder.toString());
        }
    }
}
