/*
 * Orders string arrays by their first element in String.compareTo order. Each array must be
 * non-null and hold at least one element, or compare throws.
 */
package com.dramerix.vaccine.patient.module.circle;

import java.util.Comparator;

class StringArrayComparator implements Comparator<String[]> {

    final ReportActivity activity;

    StringArrayComparator(ReportActivity activity) {
        this.activity = activity;
    }

    public int compareFirstItem(String[] smArray, String[] bigArray) {
        return smArray[0].compareTo(bigArray[0]);
    }

    @Override
    public int compare(String[] smArray, String[] bigArray) {
        return compareFirstItem(smArray, bigArray);
    }
}
