/*
 * Wraps a drawable resource in a baseline-aligned ImageSpan and gives the drawable its bounds,
 * first its intrinsic size and later a height chosen through setSize.
 */
package com.dramerix.vaccine.patient.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An icon set in a line of text in place of one character, such as the pinned or featured badge.
 */
public class BadgeSpan extends ImageSpan {

    public BadgeSpan(Context context, int resId) {
        super(context.getResources().getDrawable(resId), ALIGN_BASELINE);
        Drawable d = getDrawable();
        // ImageSpan sizes itself from these bounds, so without them the icon would take no room in
        // the line.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    /**
     * @param size height of the icon in px; the width keeps the icon's proportions
     */
    public void setSize(int size) {
        Drawable d = getDrawable();
        int h = Math.max(d.getIntrinsicHeight(), 1);
        // A 48x32 icon at size 16 becomes 24x16; an intrinsic height of 0 or less counts as 1.
        d.setBounds(0, 0, d.getIntrinsicWidth() * size / h, size);
    }
}
