/*
 * Wraps an ImageView around a PhotoViewAttacher, which takes its touches and sets its image
 * matrix. Any change of drawable or view size calls the attacher's reset, so the base fit is
 * rebuilt from the new inputs and any zoom or pan is dropped.
 */
package com.belvalin.hs.healthcloud.common.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fits its picture, zooms with pinch or double tap, pans when zoomed and reports taps.
 */
public class PhotoView extends ImageView {
    private final PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is required, because only in that mode does the ImageView draw with the matrix
        // the attacher passes to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        // The attacher registers itself as this view's touch listener, so a later
        // setOnTouchListener call would replace it and turn off the gestures.
        attacher = new PhotoViewAttacher(this);
    }

    /** Back to the fitted picture with no zoom or pan. */
    public void reset() {
        attacher.reset();
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        attacher.tapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can set a drawable from XML attributes before attacher is
        // assigned, so the null check is needed.
        if (attacher != null) {
            attacher.reset();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        attacher.reset();
    }
}
