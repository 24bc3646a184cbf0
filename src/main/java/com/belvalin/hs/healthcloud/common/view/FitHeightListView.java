/*
 * Shows every item of an adapter as a child view, stacked vertically, and sizes its own height to
 * fit all of them instead of scrolling. setAdapter registers a data observer and calls
 * refreshViews. refreshViews adds, rebinds or removes children so there is one per item, and each
 * notifyDataSetChanged from the adapter repeats this. onMeasure adds up child heights plus divider
 * gaps, and onLayout places the children with those gaps. Click and long-click listeners carry
 * each child's index through to the public item listeners.
 */
package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belvalin.hs.healthcloud.common.R;

public class FitHeightListView extends ViewGroup {

    /**
     * Drawn into the gap below each child. When this is null, no gap is painted, though
     * dividerHeight space is still reserved.
     */
    private Drawable divider;

    private int selectorResId;

    /**
     * Pixel gap left after every child, in both measuring and layout.
     */
    private int dividerHeight;

    /**
     * With no attrs this stays false, because the true default only applies when the attributes
     * are read.
     */
    private boolean footerDividersEnabled;

    private BaseAdapter adapter;

    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;

    /**
     * One shared instance used as the parameters for every child: full width, height wrapping the
     * content.
     */
    private LayoutParams itemLayoutParams;

    private AdapterDataObserver dataSetObserver;

    public FitHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Makes the child list match the adapter. Say there are 5 children and 3 items: children 0-2
     * are rebound and 2 views are removed starting at index 3. Say there are 2 children and 4
     * items: children 0-1 are rebound, and items 2-3 get new views appended at index -1. A null
     * adapter clears every child.
     */
    private void refreshViews() {
        dataChanged = false;
        if (adapter == null) {
            this.removeAllViews();
            return;
        }
        int itemCount = adapter.getCount();
        int childCount = getChildCount();
        int newChildCount = itemCount;
        if (itemCount == childCount) {
            for (int i = 0; i < itemCount; i++) {
                bindChild(i);
            }
        } else if (itemCount < childCount) {
            for (int i = 0; i < itemCount; i++) {
                bindChild(i);
            }
            removeViews(newChildCount, childCount - newChildCount);
        } else {
            for (int i = 0; i < itemCount; i++) {
                if (i < childCount) {
                    bindChild(i);
                } else {
                    View view = adapter.getView(i, null, this);
                    // addViewInLayout does not request a layout by itself, which is why
                    // requestLayout is called once at the end.
                    addViewInLayout(view, -1, itemLayoutParams, true);
                    view.setOnClickListener(new ItemClickListener(i));
                    view.setOnLongClickListener(new ItemLongClickListener(i));
                }
            }
        }
        requestLayout();
    }

    /**
     * Binds item i into child i; a view the adapter returns in place of the passed convertView
     * takes that child's place.
     */
    private void bindChild(int i) {
        View child = getChildAt(i);
        View view = adapter.getView(i, child, this);
        // If the adapter reuses the child, the listeners it already has still carry index i, and
        // that is still its position.
        if (view != child) {
            removeViewInLayout(child);
            addViewInLayout(view, i, itemLayoutParams, true);
            view.setOnClickListener(new ItemClickListener(i));
            view.setOnLongClickListener(new ItemLongClickListener(i));
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FitHeightListView);
            divider = a.getDrawable(R.styleable.FitHeightListView_list_divider);
            selectorResId = a.getResourceId(R.styleable.FitHeightListView_list_selector, 0);
            dividerHeight = a.getDimensionPixelOffset(R.styleable.FitHeightListView_list_divider_height, 0);
            footerDividersEnabled = a.getBoolean(R.styleable.FitHeightListView_footer_dividers_enabled, true);
            a.recycle();
        }

        itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // An explicit height from XML wins. Only a zero height falls back to the drawable's own
        // height.
        if (dividerHeight == 0 && divider != null) {
            dividerHeight = divider.getIntrinsicHeight();
        }
        if (divider != null) {
            // ViewGroups skip onDraw by default, so drawing must be enabled or the dividers would
            // never paint.
            this.setWillNotDraw(false);
        }
    }

    /**
     * 绘制分隔线
     */
    private void drawDividers(Canvas canvas){
        int dl = getPaddingLeft();
        int dr = getWidth() - getPaddingRight();
        int db = 0;
        // Say there are 3 children with footer dividers off: only 2 dividers are drawn, and the
        // last child gets none. With no children the count is -1, so the loop does not run.
        int length = footerDividersEnabled ? getChildCount() : getChildCount() - 1;
        for (int i = 0; i < length; i++) {
            db = getChildAt(i).getBottom();
            int df = db + dividerHeight;
            // The divider fills the band from the child's bottom edge down by dividerHeight,
            // across the padded width.
            divider.setBounds(dl, db, dr, df);
            divider.draw(canvas);
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (divider != null) {
            drawDividers(canvas);
        }
    }

    /**
     * Set while onLayout runs so that requestLayout calls made by children during layout are
     * ignored.
     */
    private boolean inLayout;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        int childCount = this.getChildCount();
        int currentHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Each child sits below the ones before it. With heights 40 and 60 and a divider of 2,
            // the tops fall at paddingTop+0 and paddingTop+42.
            childAt.layout(this.getPaddingLeft(), this.getPaddingTop() + currentHeight,
                    childAt.getMeasuredWidth() + this.getPaddingLeft(),
                    childAt.getMeasuredHeight() + currentHeight + this.getPaddingTop());
            currentHeight += childAt.getMeasuredHeight() + dividerHeight;
        }
        inLayout = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children it measures as a plain View.
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int currentHeight = 0;
            int childCount = this.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                // 对子view进行测量
                measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
                // A gap is added after every child, including the last, whatever
                // footerDividersEnabled says. With heights 40 and 60 and a divider of 2, the
                // result is 104 plus vertical padding.
                currentHeight += childAt.getMeasuredHeight() + dividerHeight;
            }
            // Width always takes the spec's size, even when the spec is AT_MOST or UNSPECIFIED.
            setMeasuredDimension(parentWidth,
                    currentHeight + this.getPaddingTop() + this.getPaddingBottom());
        }
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        // Detaches from the old adapter so its changes stop rebuilding this view.
        if (this.adapter != null && this.dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;

        dataSetObserver = new AdapterDataObserver();
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        // Called even for a null adapter, which removes all the children.
        refreshViews();
    }

    private boolean dataChanged;

    private class AdapterDataObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // Every data change triggers a full refreshViews.
            refreshViews();
        }

        @Override
        public void onInvalidated() {
        }
    }

    class ItemClickListener implements View.OnClickListener {

        /**
         * Position fixed when the listener is created for its child.
         */
        private int idx;

        public ItemClickListener(int idx) {
            this.idx = idx;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(FitHeightListView.this, v, idx);
            }
        }
    }

    class ItemLongClickListener implements View.OnLongClickListener {

        private int idx;

        public ItemLongClickListener(int idx) {
            this.idx = idx;
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                return itemLongClickListener.onItemLongClick(FitHeightListView.this, v, idx);
            }
            // Returns false when no listener is set, so the long press is not consumed.
            return false;
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public interface OnItemClickListener {
        /**
         * position is the adapter index of the clicked child.
         */
        void onItemClick(ViewGroup parent, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(ViewGroup parent, View view, int position);
    }
}
