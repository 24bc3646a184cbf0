/*
 * Keeps the day wheel inside the allowed range when year and month sit on a boundary, using
 * endDays for lookups and the written date. The picked day text is first stored in result[0], a
 * one-element array shared with the creator of the task. For the start year and month, a day
 * before the start date's day is raised to it. For the end year and month, a day after the end
 * date's day is lowered to it. Both branches then write year-month-day into tvResult, and any
 * other year and month only sets result[0].
 */
package com.dramerix.vaccine.patient.view;

import java.util.Arrays;

class EndDateSyncTask implements Runnable {

    final BirthdayPickerDialog picker;
    final String[] result;
    final int typeIndex;
    final int monthValue;

    EndDateSyncTask(BirthdayPickerDialog d, String[] r, int i, int value) {
        picker = d;
        result = r;
        typeIndex = i;
        monthValue = value;
    }

    @Override
    public void run() {
        int index = picker.dayWheel.getCurrentItem();
        // dayNumbers is indexed by the day wheel position, so that position must fit in
        // dayNumbers.
        result[0] = picker.dayNumbers[index];
        if (typeIndex == picker.startYear
                && monthValue == Integer.parseInt(picker.startDate.split("-")[1])) {
            // Example: with start date "2016-03-10", year 2016 and month 3, a wheel day of "05" is
            // moved to the endDays index of "10".
            int type = Integer.parseInt(picker.startDate.split("-")[2]);
            if (Integer.parseInt(result[0]) < type) {
                // endDays must be sorted and hold the exact day text from the date, or
                // binarySearch returns a negative index.
                picker.dayWheel.setCurrentItem(Arrays.binarySearch(picker.endDays, picker.startDate.split("-")[2]));
            }
            StringBuilder builder = new StringBuilder()
                    .append(picker.years[picker.yearWheel.getCurrentItem()]).append("-")
                    .append(picker.months[picker.monthWheel.getCurrentItem()]).append("-")
                    .append(picker.endDays[picker.dayWheel.getCurrentItem()]);
            // 选中的时间
            picker.tvResult.setText(builder.toString());
        } else if (typeIndex == picker.endYear
                && monthValue == Integer.parseInt(picker.endDate.split("-")[1])) {
            int type = Integer.parseInt(picker.endDate.split("-")[2]);
            if (Integer.parseInt(result[0]) > type) {
                picker.dayWheel.setCurrentItem(Arrays.binarySearch(picker.endDays, picker.endDate.split("-")[2]));
            }
            // Read after any move, so the day reflects the clamped wheel position in endDays.
            StringBuilder builder = new StringBuilder()
                    .append(picker.years[picker.yearWheel.getCurrentItem()]).append("-")
                    .append(picker.months[picker.monthWheel.getCurrentItem()]).append("-")
                    .append(picker.endDays[picker.dayWheel.getCurrentItem()]);
            // 选中的时间
            picker.tvResult.setText(builder.toString());
        }
    }
}
