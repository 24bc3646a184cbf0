/*
 * Builds in code a LoopViewPager that fills the width and a CustomIndicator centered at the
 * bottom, and links them through a PageChangeListener that receives this view. setData sizes the
 * indicator, installs an image adapter built from the URLs and click listener, and moves the pager
 * to a large start index. Auto-play start and stop are passed straight to the pager, guarded
 * against a null pager.
 */
package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;

import java.util.List;

public class ViewPagerWithIndicator extends RelativeLayout {
    int pageCount;
    Context context;
    OnPageSelectListener pageSelectListener;
    private LoopViewPager pager;
    CustomIndicator indicator;

    public ViewPagerWithIndicator(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public ViewPagerWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attributeSet) {
        pager = new LoopViewPager(context);
        // XML attributes are passed to the indicator, so its styling can be set on this view's
        // tag.
        if (attributeSet != null) {
            indicator = new CustomIndicator(context, attributeSet);
        } else {
            indicator = new CustomIndicator(context);
        }
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(CENTER_HORIZONTAL);
        // 8 dp of bottom padding lifts the indicator off the bottom edge.
        indicator.setPadding(0, 0, 0, DensityUtil.dp2px(8));

        this.addView(pager, pagerParams);
        this.addView(indicator, indicatorParams);

        pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    public void startAutoPlay() {
        if (pager != null) {
            pager.startAutoScroll();
        }
    }

    public void stopAutoPlay() {
        if (pager != null) {
            pager.stopAutoScroll();
        }
    }

    public void setData(ImageLoader imageLoader, List<String> data, OnPageClickListener onPageClickListener) {
        // Null or empty data returns early and leaves the previous adapter and count in place.
        if (data == null || data.size() <= 0) {
            return;
        }
        pageCount = data.size();
        indicator.setCount(pageCount);
        PagerAdapterImpl pagerAdapter = new PagerAdapterImpl(this, imageLoader, data, onPageClickListener);
        pager.setAdapter(pagerAdapter);
        // 设置开始位置：确保第一页
        int initPage = Short.MAX_VALUE - (Short.MAX_VALUE % pageCount);
        // initPage is Short.MAX_VALUE rounded down to a multiple of pageCount: with 3 pages, 32767
        // % 3 is 1, which gives 32766, an index that is 0 modulo the count and far from index 0.
        pager.setCurrentItem(initPage);
    }

    public void setOnPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public interface OnPageSelectListener {
        void onPageSelected(int pos);
    }

    public interface OnPageClickListener {
        void onPageClick(int pos);
    }
}
