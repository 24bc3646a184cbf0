/*
 * Extends RecyclerView so that XML attributes choose a linear, grid or staggered layout and add a
 * divider decoration. Any adapter passed to setAdapter is wrapped in HeaderFooterAdapter, which
 * puts an optional single header before the wrapped items and an optional single footer after
 * them. The wrapper also attaches click wrappers, applies a selector background and adds margins
 * around wrapped items. The header, footer, listeners, selector and spacing are stored on the view
 * itself, so they survive a change of adapter. Each setter also pushes its value into the current
 * wrapper when one exists. In positions, the header takes 0, wrapped items are shifted by the
 * header count, and the footer comes last.
 */
package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belvalin.hs.healthcloud.common.R;

public class BaseRecyclerView extends RecyclerView {


    /**
     * Stored on the view and copied into every wrapper adapter created by setAdapter.
     */
    public interface OnItemClickListener {

        void onItemClick(RecyclerView parent, View view, int position, long id);

    }


    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }


    /**
     * Read with default true when attributes are given; both stay false when the view is built
     * from code with null attrs.
     */
    private boolean footerDividersEnabled;
    private boolean headerDividersEnabled;

    private int orientation = LinearLayoutManager.VERTICAL;
    /**
     * Drawable resource id for the divider, 0 when the attribute is absent; dividerHeight defaults
     * to 1 pixel.
     */
    private int divider;
    private int dividerHeight;

    /**
     * Resource id set as the background of wrapped item views only, never of the header or footer;
     * 0 means none.
     */
    private int listSelector;

    /**
     * 0 selects a linear layout, 1 a grid and 2 a staggered grid; any other value installs no
     * layout manager at all.
     */
    private int recyclerStyle;
    private int numColumns;
    /**
     * Spacings become item margins: vertical spacing goes on both top and bottom, horizontal on
     * both left and right. So verticalSpacing 4 leaves 8 pixels between two stacked rows.
     */
    private int verticalSpacing;
    private int horizontalSpacing;

    /**
     * Null until setAdapter receives a non-null adapter, and reset to null when it receives null.
     */
    private HeaderFooterAdapter adapter;

    private View headerView;
    private View footerView;

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;


    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor reaches here with null attrs, so every attribute keeps its
        // field default.
        initAttributes(context, attrs);
    }

    /**
     * With null attrs orientation stays vertical and every other field keeps its Java default
     * (0 or false), so recyclerStyle 0 selects a linear layout.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseRecyclerView);
            listSelector = typedArray.getResourceId(R.styleable.BaseRecyclerView_android_listSelector, 0);
            divider = typedArray.getResourceId(R.styleable.BaseRecyclerView_android_divider, 0);
            dividerHeight = typedArray.getDimensionPixelSize(R.styleable.BaseRecyclerView_android_dividerHeight, 1);
            recyclerStyle = typedArray.getInt(R.styleable.BaseRecyclerView_recyclerStyle, 0);
            // Used as the span count for both grid styles; defaults to 1.
            numColumns = typedArray.getInt(R.styleable.BaseRecyclerView_android_numColumns, 1);
            orientation = typedArray.getInt(R.styleable.BaseRecyclerView_android_orientation, LinearLayoutManager.VERTICAL);
            verticalSpacing = typedArray.getDimensionPixelSize(R.styleable.BaseRecyclerView_android_verticalSpacing, 0);
            horizontalSpacing = typedArray.getDimensionPixelSize(R.styleable.BaseRecyclerView_android_horizontalSpacing, 0);

            headerDividersEnabled = typedArray.getBoolean(R.styleable.BaseRecyclerView_android_headerDividersEnabled, true);
            footerDividersEnabled = typedArray.getBoolean(R.styleable.BaseRecyclerView_android_footerDividersEnabled, true);

            typedArray.recycle();
        }
        switch (recyclerStyle) {
            case 0: {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(orientation);
                setLayoutManager(layoutManager);

                break;
            }
            case 1: {

                GridLayoutManager layoutManager = new GridLayoutManager(context, numColumns);
                layoutManager.setOrientation(orientation);
                setLayoutManager(layoutManager);
                break;
            }
            case 2: {
                // The staggered manager takes the span count first, then the orientation.
                setLayoutManager(new StaggeredGridLayoutManager(numColumns, orientation));
                break;
            }
            default:
                break;
        }
        // Horizontal orientation passes 0 as the second decoration argument; vertical and any
        // other orientation value pass 1.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            DividerDecoration decor = new DividerDecoration(context, 0,
                    divider, dividerHeight);
            decor.setFooterDividersEnabled(footerDividersEnabled);
            decor.setHeaderDividersEnabled(headerDividersEnabled);
            addItemDecoration(decor);
        } else {
            DividerDecoration decor = new DividerDecoration(context, 1,
                    divider, dividerHeight);
            decor.setFooterDividersEnabled(footerDividersEnabled);
            decor.setHeaderDividersEnabled(headerDividersEnabled);
            addItemDecoration(decor);
        }
        // With no item animator, adapter changes are applied without animation.
        setItemAnimator(null);


    }

    /**
     * Before setAdapter this only stores the view. Afterwards it also updates the wrapper and
     * triggers a full redraw. Passing null removes the header.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (adapter != null) {
            adapter.setHeaderView(this.headerView);
            adapter.notifyDataSetChanged();
        }
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        if (adapter != null) {
            adapter.setFooterView(this.footerView);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Every call with an adapter builds a new wrapper and copies the stored header, footer,
     * listeners, selector and spacing onto it.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter wrappedAdapter) {
        // Null drops the wrapper entirely, so later header, footer and listener setters only store
        // their values.
        if (wrappedAdapter == null) {
            this.adapter = null;
            super.setAdapter(null);
            return;
        }
        // Each call builds a fresh wrapper, which registers its own data observer on the adapter
        // it wraps.
        this.adapter = new HeaderFooterAdapter(this, wrappedAdapter);
        this.adapter.setOnItemClickListener2(this.onItemClickListener);
        this.adapter.setOnItemLongClickListener2(this.onItemLongClickListener);
        this.adapter.setHeaderView(this.headerView);
        this.adapter.setFooterView(this.footerView);
        this.adapter.setItemBackgroundResource(listSelector);
        this.adapter.setMargins(verticalSpacing, horizontalSpacing);
        // Requires the layout manager still to be the GridLayoutManager set in initAttributes, or
        // the cast throws ClassCastException. The span lookup is installed before the adapter so
        // the first layout already gives the header and footer full width.
        if (recyclerStyle == 1) {
            ((GridLayoutManager) getLayoutManager())
                    .setSpanSizeLookup(adapter.createSpanSizeLookup(numColumns));
        }
        super.setAdapter(this.adapter);
    }

    /**
     * The new listener reaches item views only when they are next bound, because click wrappers
     * are attached in onBindViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener onListener) {
        this.onItemClickListener = onListener;
        if (adapter != null) {
            adapter.setOnItemClickListener2(this.onItemClickListener);
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onListener) {
        this.onItemLongClickListener = onListener;
        if (adapter != null) {
            adapter.setOnItemLongClickListener2(this.onItemLongClickListener);
        }
    }


    /**
     * Only header and footer rows use this class, which lets the attach, detach and recycle
     * callbacks tell them apart from the wrapped adapter's holders.
     */
    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Presents header count plus wrapped item count plus footer count as one list. It routes each
     * position and each holder callback either to its own header and footer handling or to the
     * wrapped adapter at the shifted position.
     */
    public static class HeaderFooterAdapter<VH extends RecyclerView.ViewHolder>
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        /**
         * The wrapped adapter must not use 111 or 112 as its own view types, since
         * onCreateViewHolder would then build a header or footer holder for its rows.
         */
        private static final int TYPE_HEADER_VIEW = 111;
        private static final int TYPE_FOOTER_VIEW = 112;

        RecyclerView recyclerView;
        private RecyclerView.Adapter wrappedAdapter;

        private int itemBackgroundRes;


        private int marginVertical;
        private int marginHorizontal;


        private View headerView;
        private View footerView;

        OnItemClickListener onItemClickListener;
        OnItemLongClickListener onItemLongClickListener;


        public HeaderFooterAdapter(RecyclerView recyclerView,
                                   RecyclerView.Adapter wrappedAdapter) {
            this.wrappedAdapter = wrappedAdapter;
            this.recyclerView = recyclerView;
            // Lets changes reported by the wrapped adapter reach this wrapper.
            wrappedAdapter.registerAdapterDataObserver(new HeaderFooterDataObserver(this));
        }

        /**
         * Views without layout params get full width and wrap-content height; params already set
         * are kept unchanged.
         */
        private void ensureLayoutParams(View view) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            }
        }

        private View getHeaderView() {
            return headerView;
        }

        /**
         * With a header present, only position 0 qualifies; with none, no position does.
         */
        private boolean isHeaderPosition(int position) {
            return position < getHeaderCount();
        }

        /**
         * With a header and 5 wrapped items, the footer sits at 1 + 5 = 6, and getItemCount
         * returns 7.
         */
        private boolean isFooterPosition(int position) {
            return getFooterCount() != 0 && position == getHeaderCount() + wrappedAdapter.getItemCount();
        }

        private View getFooterView() {
            return footerView;
        }

        /**
         * Subtracts the header count, so adapter position 3 with a header maps to wrapped position
         * 2.
         */
        private int toWrappedPosition(int headerAdapterPosition) {
            return headerAdapterPosition - getHeaderCount();
        }

        @Override
        public int getItemCount() {
            return getHeaderCount() + wrappedAdapter.getItemCount() + getFooterCount();
        }


        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
            // Holder callbacks are split by holder class, so the wrapped adapter only ever
            // receives holders it created.
            if (viewHolder instanceof HeaderFooterViewHolder) {
                super.onViewDetachedFromWindow(viewHolder);
            } else {
                wrappedAdapter.onViewDetachedFromWindow(viewHolder);
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof HeaderFooterViewHolder) {
                super.onViewAttachedToWindow(viewHolder);
            } else {
                wrappedAdapter.onViewAttachedToWindow(viewHolder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
            return viewHolder instanceof HeaderFooterViewHolder
                    ? super.onFailedToRecycleView(viewHolder)
                    : wrappedAdapter.onFailedToRecycleView(viewHolder);
        }

        @Override
        public long getItemId(int position) {
            // Header and footer use the base implementation, which returns RecyclerView.NO_ID;
            // other positions ask the wrapped adapter at the shifted position.
            return isHeaderPosition(position) || isFooterPosition(position)
                    ? super.getItemId(position)
                    : wrappedAdapter.getItemId(toWrappedPosition(position));
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            switch (viewType) {
                case TYPE_HEADER_VIEW:
                    // The holder wraps the stored header view itself with no inflation, so the
                    // same view instance backs every header holder.
                    viewHolder = new HeaderFooterViewHolder(getHeaderView());
                    break;
                case TYPE_FOOTER_VIEW:
                    viewHolder = new HeaderFooterViewHolder(getFooterView());
                    break;
                default:
                    viewHolder = wrappedAdapter
                            .onCreateViewHolder(parent, viewType);
                    // Margins are touched only when at least one spacing is nonzero. Any existing
                    // params must be RecyclerView.LayoutParams or a subclass for the cast to work.
                    if (marginVertical != 0 || marginHorizontal != 0) {
                        RecyclerView.LayoutParams marginLayoutParams =
                                (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                        if (marginLayoutParams == null) {
                            marginLayoutParams = new RecyclerView.LayoutParams
                                    (RecyclerView.LayoutParams.MATCH_PARENT,
                                            RecyclerView.LayoutParams.WRAP_CONTENT);
                            viewHolder.itemView.setLayoutParams(marginLayoutParams);
                        }

                        // verticalSpacing 4 and horizontalSpacing 2 give margins of 4 on top and
                        // bottom and 2 on left and right.
                        marginLayoutParams.topMargin = marginLayoutParams.bottomMargin = marginVertical;
                        marginLayoutParams.rightMargin = marginLayoutParams.leftMargin = marginHorizontal;

                    }
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder instanceof HeaderFooterViewHolder) {
                super.onViewRecycled(holder);
            } else {
                wrappedAdapter.onViewRecycled(holder);
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            int type = getItemViewType(position);
            // Computed for every row: for a header at position 0 it is -1, and for header and
            // footer rows it is passed only to the click wrappers.
            int subPosition = toWrappedPosition(position);
            switch (type) {
                case TYPE_HEADER_VIEW:
                case TYPE_FOOTER_VIEW:
                    // In a staggered grid the header and footer are stretched across all spans;
                    // other layout managers leave their params unchanged.
                    if (viewHolder.itemView.getLayoutParams()
                            instanceof StaggeredGridLayoutManager.LayoutParams) {
                        ((StaggeredGridLayoutManager.LayoutParams)
                                viewHolder.itemView.getLayoutParams()).setFullSpan(true);
                    }
                    break;
                default:
                    wrappedAdapter.onBindViewHolder(viewHolder, subPosition);
                    break;
            }



            // A new wrapper is set on every bind with the current position. With no listener, the
            // item view's existing click listener is left as it was.
            if (onItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(
                        new ItemClickWrapper(this, position, subPosition));
            }

            if (onItemLongClickListener != null) {
                viewHolder.itemView.setOnLongClickListener(
                        new ItemLongClickWrapper(this, position, subPosition));
            }

            // Applies only when a selector is set and the row is a wrapped item.
            if (itemBackgroundRes != 0) {
                if (!isFixedPosition(position)) {
                    viewHolder.itemView.setBackgroundResource(itemBackgroundRes);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The header check comes first; wrapped rows return the wrapped adapter's type for the
            // shifted position.
            return isHeaderPosition(position)
                    ? TYPE_HEADER_VIEW : isFooterPosition(position)
                    ? TYPE_FOOTER_VIEW : wrappedAdapter
                    .getItemViewType(position - getHeaderCount());
        }


        //-----------------------------Public Methods-------------------------------------//

        /**
         * @param headerView Set header view
         */
        public void setHeaderView(View headerView) {
            // Null clears the header, and getHeaderCount then returns 0.
            if (headerView != null) {
                ensureLayoutParams(headerView);
            }
            this.headerView = headerView;
        }

        /**
         * @return Header view count
         */
        public int getHeaderCount() {
            // Holds at most one header, so the count is 0 or 1.
            return headerView == null ? 0 : 1;
        }

        /**
         * @param footerView Set footer view
         */
        public void setFooterView(View footerView) {
            if (footerView != null) {
                ensureLayoutParams(footerView);
            }
            this.footerView = footerView;
        }

        public void setItemBackgroundResource(int itemBackgroundRes) {
            this.itemBackgroundRes = itemBackgroundRes;
        }

        /**
         * @return Footer view count
         */
        public int getFooterCount() {
            // Holds at most one footer, so the count is 0 or 1.
            return footerView == null ? 0 : 1;
        }


        public void setOnItemClickListener2(OnItemClickListener listener) {
            onItemClickListener = listener;
        }


        public void setOnItemLongClickListener2(OnItemLongClickListener listener) {
            this.onItemLongClickListener = listener;
        }


        public boolean isFixedPosition(int position) {
            return isHeaderPosition(position)
                    || isFooterPosition(position);
        }

        /**
         * Built with no delegate. With 3 columns, the header and footer take all 3 spans and every
         * other item takes 1.
         */
        public GridLayoutManager.SpanSizeLookup createSpanSizeLookup(int cloumn) {
            return new HeaderSpanSizeLookup(null, cloumn);
        }

        public void setMargins(int marginVertical, int marginHorizontal) {
            this.marginVertical = marginVertical;
            this.marginHorizontal = marginHorizontal;
        }


        // Header and footer rows span all columns, other items take one
        private final class HeaderSpanSizeLookup
                extends GridLayoutManager.SpanSizeLookup {
            private final GridLayoutManager.SpanSizeLookup delegate;
            private final int spanCount;

            private HeaderSpanSizeLookup(GridLayoutManager.SpanSizeLookup delegate,
                                         int spanCount) {
                this.delegate = delegate;
                this.spanCount = spanCount;
            }


            @Override
            public int getSpanSize(int position) {
                return isFixedPosition(position) ? spanCount : 1;
            }
        }


    }

}
