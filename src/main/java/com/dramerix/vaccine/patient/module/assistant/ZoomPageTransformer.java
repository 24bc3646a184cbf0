/*
 * Shrinks pages as they move away from the center of the pager and shifts them back toward it.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页时的缩放动画
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {

        int pageWidth = page.getWidth();
        int pageHeigth = page.getHeight();
        // Pages more than one width to the right are left untouched.
        if (position <= 1) {
            // Scale is 1 at center and drops by half the offset, never below 0.8; for example
            // position 0.3 gives 0.85, and 0.4 or more gives 0.8.
            float scaleFactor = Math.max(0.8f, 1 - Math.abs(position) * 0.5f);

            float vertMargin = pageHeigth * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Pulls a side page toward the middle by the horizontal margin less half the vertical
            // one. For example, a 1000 by 1000 page at scale 0.8 has margins of 100, so it shifts
            // 50.
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between 0.8 and 1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
        }
    }
}
