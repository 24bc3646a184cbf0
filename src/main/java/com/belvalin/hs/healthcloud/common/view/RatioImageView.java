/*
 * ImageView whose measured height is its width divided by ratio, read from the ratio styleable
 * attribute and defaulting to 2. An exact height spec, or a ratio within 0.1 of zero, keeps the
 * normal measurement.
 */
package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvalin.hs.healthcloud.common.R;

public class RatioImageView extends ImageView {

    private float ratio = 2.f;

    public RatioImageView(Context context) {
        super(context);

    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);

        ratio = ta.getFloat(R.styleable.RatioImageView_ratio, 2.f);

        ta.recycle();
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);

        ratio = ta.getFloat(R.styleable.RatioImageView_ratio, 2.f);

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || Math.abs(ratio) < 0.1) {
            return;
        }

        // Width comes from the spec size, not from the size super measured, so an UNSPECIFIED
        // width spec yields 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // Width 600 with ratio 2 gives 300, and with ratio 1.5 gives 400.
        int height = (int) (width / ratio);

        this.setMeasuredDimension(width, height);
    }

    /**
     * requestLayout applies the new ratio on the next measure pass.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }
}
