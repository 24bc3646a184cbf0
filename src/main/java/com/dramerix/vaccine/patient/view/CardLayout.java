/*
 * Clips a FrameLayout and all its children to a rounded rectangle the size of the view, with the
 * corner radius read from the R.dimen.M resource. The clip path is rebuilt in every onMeasure from
 * the measured size and applied in draw. Because of that, the shape follows size changes.
 */
package com.dramerix.vaccine.patient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dramerix.vaccine.patient.R;

public class CardLayout extends FrameLayout {

    /**
     * Reused on every measure; reset before each rebuild so earlier shapes don't accumulate.
     */
    private Path clipPath = new Path();
    private RectF bounds = new RectF();
    private float radius;

    public CardLayout(Context context) {
        this(context, null);
    }

    public CardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardLayout(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        radius = context.getResources().getDimensionPixelOffset(R.dimen.M);
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the clip to this view's own drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bounds.top = bounds.left = 0;
        bounds.right = getMeasuredWidth();
        bounds.bottom = getMeasuredHeight();
        // Built here rather than in draw, so drawing reuses the path measured last.
        clipPath.reset();
        clipPath.moveTo(0, 0);
        // The eight values are x and y radii for the four corners, all equal here.
        clipPath.addRoundRect(bounds,
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius},
                Path.Direction.CCW);
    }
}
