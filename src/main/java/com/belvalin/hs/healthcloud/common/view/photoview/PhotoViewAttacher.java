/*
 * Drives the zoom and pan of an ImageView through three matrices. baseMatrix fits the drawable
 * into the view, and suppMatrix holds the user's zoom and pan in view pixels. Their product,
 * drawMatrix, is pushed to the view by apply after every change. Touch events go to both a
 * ScaleGestureDetector (pinch) and a GestureDetector (pan, double tap, tap), and every gesture
 * ends by changing suppMatrix and calling apply. The zoom is kept between 1 and MAX_SCALE, counted
 * relative to the fitted size.
 */
package com.belvalin.hs.healthcloud.common.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Gesture and matrix logic of PhotoView: base matrix fits the picture, the extra matrix holds zoom and pan.
 */
public class PhotoViewAttacher extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    OnViewTapListener tapListener;

    PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
    }

    /**
     * Both matrices are cleared first, so the zoom is lost. If the drawable is missing, the view
     * has no size yet, or the drawable has no intrinsic size, baseMatrix stays the identity.
     */
    void reset() {
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable d = imageView.getDrawable();
        int w = imageView.getWidth(), h = imageView.getHeight();
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio. A 1000x500 image in a 500x500 view is scaled by 0.5
            // and moved down 125 px to centre it.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /**
     * Only suppMatrix is read, so 1 means the fitted size. Reading the x scale alone is valid
     * because suppMatrix only ever gets uniform scales and translations.
     */
    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix, so zoom focus points and pan distances
        // act in view pixels, not in image pixels.
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pager must not take the drag.
        v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        // Returning true claims the DOWN event, and without it the detectors would never see the
        // moves that follow.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        // The factor is clamped so that scale times factor stays within [1, 3]. At scale 2.5 a
        // requested 1.5 becomes 1.2, giving 3.0. At scale 1.2 a requested 0.5 becomes 0.833,
        // giving 1.0.
        float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
        suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        apply();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Scaling down around a focus point other than the one used for scaling up leaves a
        // translation behind, so back at scale 1 the matrix is cleared to remove that drift.
        if (getScale() <= 1f) {
            suppMatrix.reset();
            apply();
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (getScale() > 1f) {
            // distanceX and distanceY are the previous position minus the current one, so negating
            // them makes the picture follow the finger. Pan is ignored at scale 1 so the pager can
            // take the swipe.
            suppMatrix.postTranslate(-distanceX, -distanceY);
            apply();
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (getScale() > 1f) {
            suppMatrix.reset();
        } else {
            // setScale replaces any earlier state instead of combining with it, giving exactly 2x
            // around the tapped point.
            suppMatrix.setScale(2f, 2f, e.getX(), e.getY());
        }
        apply();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (tapListener != null) {
            tapListener.onTap(imageView, e.getX(), e.getY());
        }
        return true;
    }

    public interface OnViewTapListener {
        void onTap(View view, float x, float y);
    }
}
