/*
 * Shows a row of dot images for a pager-style indicator, with one dot highlighted. The constructor
 * reads the size, gap, count and both drawables from attributes, falling back to defaults, then
 * builds the dots. setCount rebuilds the row, and setCurrentPosition clamps the index and moves
 * the highlight. Fewer than two dots leaves the row empty.
 */
package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomIndicator extends LinearLayout {
    private int margin;
    private int indicatorWidth;
    private int indicatorHeight;
    private Drawable normalDrawable;
    private Drawable selectedDrawable;
    private Context context;
    private int count = 0;                        //count 个小圆点
    private int currentPosition = 0;                //当前位置

    private List<ImageView> indicatorViews = new ArrayList<ImageView>();  //小圆点图片的集合

    public CustomIndicator(Context context) {
        this(context, null);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomIndicator);
        // An attribute explicitly set to 0 is treated like a missing one and falls back to
        // DensityUtil.dp2px(8); width and height likewise fall back to DensityUtil.dp2px(7).
        margin = (int) a.getDimension(R.styleable.CustomIndicator_margin, 0f) == 0 ? DensityUtil.dp2px(8) : (int) a
                .getDimension(R.styleable.CustomIndicator_margin, 0f);
        indicatorWidth = (int) a.getDimension(R.styleable.CustomIndicator_width, 0f) == 0 ? DensityUtil.dp2px(7) : (int) a
                .getDimension(R.styleable.CustomIndicator_width, 0f);
        indicatorHeight = (int) a.getDimension(R.styleable.CustomIndicator_height1, 0f) == 0 ? DensityUtil.dp2px(7) : (int) a
                .getDimension(R.styleable.CustomIndicator_height1, 0f);
        count = a.getInteger(R.styleable.CustomIndicator_count, 0);
        // Both drawables are shared by every dot instead of being created once per dot.
        normalDrawable = a.getDrawable(R.styleable.CustomIndicator_normal_icon) == null ? context.getResources().getDrawable(
                R.drawable.shape_indictor) : a.getDrawable(R.styleable.CustomIndicator_normal_icon);
        selectedDrawable = a.getDrawable(R.styleable.CustomIndicator_selected_icon) == null ? context.getResources().getDrawable(
                R.drawable.shape_indictor_select) : a.getDrawable(R.styleable.CustomIndicator_selected_icon);
        a.recycle();
        buildIndicators();
    }

    /**
     * 生成小圆点
     */
    private void buildIndicators() {
        // Removing every child and clearing the list keeps the list and the views in the same
        // order, so list index i is dot i.
        removeAllViews();//重新布局，先移除所有view
        indicatorViews.clear();
        // A count of 0 or 1 builds no dots, so a single page shows no indicator.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(context);

                indicatorViews.add(imageView);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth == 0 ? (ViewGroup.LayoutParams.WRAP_CONTENT) : indicatorWidth,
                        indicatorHeight == 0 ? (ViewGroup.LayoutParams.WRAP_CONTENT) : indicatorHeight);
                // Only the gaps between dots get a right margin: 3 dots give margins on the first
                // two and none on the last.
                if (i != count - 1) {
                    params.rightMargin = margin;
                }
                imageView.setLayoutParams(params);

                imageView.setBackgroundDrawable(normalDrawable);

                addView(imageView);
            }
            setCurrentPosition(0);
        }
    }

    /**
     * 设置总数目
     *
     * @param count
     */
    public void setCount(int count) {
        // Always resets the highlight to the first dot, even when the count is unchanged.
        this.count = count;
        currentPosition = 0;
        buildIndicators();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        // Clamps into 0 to count - 1: with count 4, position 7 becomes 3 and -2 becomes 0. With
        // count 0 the result is -1, but the list is empty, so no dot is looked up.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        if (currentPosition > count - 1) {
            currentPosition = count - 1;
        }

        if (indicatorViews.size() > 0) {
            // Relies on the list size equalling count, which holds after buildIndicators whenever
            // count is greater than 1.
            for (int i = 0; i < count; i++) {
                indicatorViews.get(i).setBackgroundDrawable(normalDrawable);
            }
            indicatorViews.get(currentPosition).setBackgroundDrawable(selectedDrawable);
        }
    }

}
