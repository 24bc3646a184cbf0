/*
 * Blurs a bitmap by copying its ARGB pixels into an int array. It then runs three rounds of a
 * horizontal and a vertical sliding-window pass, each writing into the other buffer, so the result
 * ends in pix and becomes a new ARGB_8888 bitmap.
 */
package com.dramerix.vaccine.patient.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs bitmaps in plain Java (three box-blur passes, close to a gaussian blur).
 */
public class BlurUtil {

    /**
     * @return a blurred copy of src, or null when there is nothing to blur
     */
    public static Bitmap blur(Context context, Bitmap src, float radius) {
        if (src == null) return null;
        // The radius is truncated, with a floor of 1: 0.5 gives 1 and 7.9 gives 7.
        int w = src.getWidth(), h = src.getHeight(), r = Math.max(1, (int) radius);
        int[] pix = new int[w * h], tmp = new int[w * h];
        src.getPixels(pix, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, r, 1, w);
            // The vertical pass swaps the roles: lines are columns, a step of w moves down a
            // column and a line step of 1 moves to the next column.
            boxBlur(tmp, pix, h, w, r, w, 1);
        }
        return Bitmap.createBitmap(pix, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each line of in over a window of 2r+1 pixels; step walks a line, lineStep goes to
     * the next line.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long[] sum = new long[4];
            // Edge pixels are repeated through clamp, so with r=2 the first window sums pixel 0
            // three times plus pixels 1 and 2.
            for (int i = -r; i <= r; i++) add(sum, in[base + clamp(i, len) * step], 1);
            for (int i = 0; i < len; i++) {
                int n = 2 * r + 1;
                out[base + i * step] = (int) (sum[0] / n) << 24 | (int) (sum[1] / n) << 16 | (int) (sum[2] / n) << 8 | (int) (sum[3] / n);
                // Slides the window one pixel by adding the pixel that enters at i+r+1 and
                // removing the one that leaves at i-r.
                add(sum, in[base + clamp(i + r + 1, len) * step], 1);
                add(sum, in[base + clamp(i - r, len) * step], -1);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }

    private static void add(long[] sum, int c, int sign) {
        // Alpha uses >>> so that its top bit does not make the sum negative.
        sum[0] += sign * (c >>> 24);
        sum[1] += sign * (c >> 16 & 0xff);
        sum[2] += sign * (c >> 8 & 0xff);
        sum[3] += sign * (c & 0xff);
    }
}
