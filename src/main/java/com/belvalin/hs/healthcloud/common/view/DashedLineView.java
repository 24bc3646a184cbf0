/*
 * Draws one dashed line from the view's top-left corner to its bottom-right corner. The
 * constructor reads the colour, dash length and gap length from the DashLineView XML attributes,
 * and falls back to light grey, 4dp and 2dp. onDraw then draws the line with these values.
 */
package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

public class DashedLineView extends View {

    /**
     * ARGB colour given to the paint on every draw.
     */
    private int dashLineColor;
    /**
     * Length in pixels of each painted dash.
     */
    private float solidLineWidth;
    /**
     * Length in pixels of each gap between dashes.
     */
    private float dashLineWidth;

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // default values
        int defaultDashLineColor = Color.parseColor("#dddddd");
        // The defaults are converted from dp by DensityUtil, so they are pixel values just like
        // those that getDimension returns from XML.
        float defaultSolidLineWidth = DensityUtil.dp2px(4);
        float defaultDashLineWidth = DensityUtil.dp2px(2);

        // from XML
        final TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.DashLineView, 0, 0);

        // The TypedArray is recycled in finally, so it is released even if reading an attribute
        // throws.
        try {
            dashLineColor = a.getColor(R.styleable.DashLineView_dashLineColor, defaultDashLineColor);

            solidLineWidth = a.getDimension(R.styleable.DashLineView_solidLineWidth, defaultSolidLineWidth);
            dashLineWidth = a.getDimension(R.styleable.DashLineView_dashLineWidth, defaultDashLineWidth);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint and a new Path are built on each draw, so colour or width changes made after
        // construction show on the next draw.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(dashLineColor);

        // A new Path starts at (0,0), so the lineTo below draws the diagonal to (width, height). A
        // view with zero height gives a horizontal line along the top edge.
        Path path = new Path();
        // 设置路径线.
        path.lineTo(getWidth(), getHeight());

        // 设置画笔的轮廓样式.
        // intervals - 值是成对出现的,必须是偶数个: 偶数位为实线长度, 奇数位为间隔长度
        paint.setPathEffect(new DashPathEffect(
                new float[]{solidLineWidth, dashLineWidth, solidLineWidth, dashLineWidth}
                , 1));

        // The intervals alternate dash and gap. The phase of 1 shifts the start of the pattern by
        // one pixel along the path.
        canvas.drawPath(path, paint);
    }
}
