package com.belvalin.hs.healthcloud.common.view.tutorial;

import com.belvalin.hs.healthcloud.common.R;

/**
 * Holds the page count and the per-page arrays, which pages index by position; a background or
 * image array shorter than count fills only the first pages.
 */
public class TutorialConfig {
    private final int count;

    public int getCount() {
        return count;
    }

    private int[] backgroundColors;
    private int[] images;

    private String[] headings;
    private String[] contents;
    private int[] headingColors;
    private int[] contentColors;
    private int[] headingSizes;
    private int[] contentSizes;

    private int defaultTextColor = R.color.tc4;
    private int defaultBackground = R.color.bc_tutorial;

    public TutorialConfig(int count) {
        this.count = count;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public void setBackgroundColors(int[] colors) {
        // A shorter array is copied into the existing array, made at the page count (0 entries
        // are skipped by the pages) when there is none yet; a longer or equal array is kept by
        // reference.
        if (colors.length < count) {
            if (backgroundColors == null) {
                backgroundColors = new int[count];
            }
            System.arraycopy(colors, 0, backgroundColors, 0, colors.length);
        } else {
            this.backgroundColors = colors;
        }
    }

    /**
     * Same rule as background colors: short arrays are copied into the current images array.
     */
    public void setImages(int[] images) {
        if (images.length < count) {
            if (this.images == null) {
                this.images = new int[count];
            }
            System.arraycopy(images, 0, this.images, 0, images.length);
        } else {
            this.images = images;
        }
    }


    public int[] getBackgroundColors() {
        return backgroundColors;
    }

    public int[] getImages() {
        return images;
    }

    public String[] getHeadings() {
        return headings;
    }

    public String[] getContents() {
        return contents;
    }

    public int[] getHeadingColors() {
        return headingColors;
    }

    public int[] getContentColors() {
        return contentColors;
    }

    public int[] getHeadingSizes() {
        return headingSizes;
    }

    public int[] getContentSizes() {
        return contentSizes;
    }
}
