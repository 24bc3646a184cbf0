/*
 * Wraps one scrollable child (an AdapterView, ScrollView or RecyclerView) between a header added
 * in the constructor and a footer appended after inflation, and lets the user drag past the
 * child's top or bottom to start a refresh or a load. onInterceptTouchEvent asks canScroll whether
 * the child is at an edge; if so it records pullMode and takes the gesture. onTouchEvent then
 * scrolls this whole layout by a damped amount: negative scrollY reveals the header and positive
 * scrollY reveals the footer. Header and footer each move through states 2 (pulling), 3 (past the
 * release threshold) and 4 (loading). Those states are shared by the update, start-loading and
 * completion methods, and every settling motion runs through one Scroller driven by computeScroll.
 */
package com.belvalin.hs.healthcloud.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * After inflation the child order is header, the layout's XML children, then footer, and
 * findScrollableChild depends on that order.
 */
public class PullDownLoadMoreView extends LinearLayout {
    /**
     * footerState and headerState use 2 for pulling short of the threshold, 3 for pulled far
     * enough to release and 4 for loading; both start at 0 until the first pull.
     */
    int footerState;
    /**
     * Measured in initFooter; it is both the release threshold and the scroll offset where the
     * footer rests while loading.
     */
    int footerHeight;
    boolean loadMoreEnable = true;
    Scroller scroller;
    /**
     * Fallback value until init replaces it with the platform's scaled touch slop.
     */
    int touchSlop = 5;
    /**
     * 1 when the current drag pulls the header and 0 when it pulls the footer; only canScroll sets
     * it and nothing resets it between gestures, so it starts at 0.
     */
    int pullMode;
    private View header;
    private View footer;
    private ImageView headerImage;
    private ImageView footerImage;
    private TextView headerText;
    private TextView footerText;
    private ProgressBar footerProgress;
    private TextView headerTime;
    /**
     * Release threshold and loading rest offset for the header, which starts hidden behind a
     * negative top margin of this size.
     */
    private int headerHeight;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private boolean refreshing;
    private boolean touchDisabled;
    private AdapterView<?> adapterView;
    private ScrollView scrollView;
    private RecyclerView recyclerView;
    private ScrollListener scrollListener;
    /**
     * Most recent MOVE seen by onInterceptTouchEvent; replayLastEvent builds a DOWN from it.
     */
    private MotionEvent lastEvent;
    private int headerState;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    private LayoutInflater inflater;
    private FooterRefreshListener footerRefreshListener;
    private HeaderRefreshListener headerRefreshListener;
    private AnimationDrawable headerDrawable;
    /**
     * Raw screen Y of the last touch point. onInterceptTouchEvent sets it only on DOWN, so its
     * MOVE delta is measured from the press point; onTouchEvent updates it on every MOVE, so its
     * delta is per event.
     */
    private int lastY;
    private boolean refreshEnable = true;

    public PullDownLoadMoreView(Context context) {
        super(context);
        init();
    }

    public PullDownLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Puts a fixed day label before the HH:mm time; the date part is never shown.
     */
    private String formatUpdateTime(long updateMillis) {
        return "今天 " + timeFormat.format(new Date(updateMillis));
    }

    /**
     * Measures a view before layout so its height can be read right after inflation. A positive
     * layout height is measured exactly, while wrap or match heights get an UNSPECIFIED spec so
     * the view reports its natural height; missing params default to match width and wrap height.
     */
    private void measureView(View childView) {
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int width = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
        int specMode;
        int specSize;
        if (layoutParams.height > 0) {
            specMode = MeasureSpec.EXACTLY;
            specSize = layoutParams.height;
        } else {
            specMode = MeasureSpec.UNSPECIFIED;
            specSize = 0;
        }
        childView.measure(width, MeasureSpec.makeMeasureSpec(specSize, specMode));
    }

    /**
     * Decides whether a drag of deltaY pixels (positive means the finger moves down) should be
     * taken from the child. It returns true while either end is loading, when the child is at its
     * top and the finger moves down (pullMode 1), or when the child is at its bottom, the finger
     * moves up and load-more is enabled (pullMode 0). Child types are checked in order
     * AdapterView, ScrollView, RecyclerView, and only the RecyclerView check feeds isScroll.
     */
    private boolean canScroll(int deltaY) {
        if (headerState == 4 || footerState == 4) {
            return true;
        }
        // listView
        boolean isScroll = false;
        if (adapterView != null) {
            // Only moves beyond touchSlop count, so small jitter leaves the touch with the child.
            if (deltaY > touchSlop) {

                // An empty AdapterView has no child and cannot be pulled.
                View child = adapterView.getChildAt(0);
                if (child == null) {
                    return false;
                } else if (adapterView.getFirstVisiblePosition() == 0
                        && child.getTop() == 0) {
                    pullMode = 1;
                    return true;
                } else {
                    // Allows up to 8 px between the first child's top and the list's top padding,
                    // so a padded list at its start still counts; for example, top 24 with padding
                    // 20 gives 4 and passes.
                    int top = child.getTop();
                    int padding = adapterView.getPaddingTop();
                    if (adapterView.getFirstVisiblePosition() == 0
                            && Math.abs(top - padding) <= 8) {
                        pullMode = 1;
                        return true;
                    }
                }
            } else if (deltaY < -touchSlop) {
                if (!loadMoreEnable) {
                    return false;
                }
                // The bottom is reached when the last attached child ends within this layout's
                // height and is the adapter's last item.
                View child = adapterView.getChildAt(adapterView.getChildCount() - 1);
                if (child == null) {
                    return false;
                } else if (child.getBottom() <= getHeight()
                        && adapterView.getLastVisiblePosition() == adapterView
                        .getCount() - 1) {
                    pullMode = 0;
                    return true;
                }
            }
        }

        // scrollView
        if (scrollView != null) {
            // 子scroll view
            View child = scrollView.getChildAt(0);
            // The ScrollView checks accept any nonzero delta instead of comparing it with
            // touchSlop.
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                pullMode = 1;
                return true;
            } else if (deltaY < 0
                    && child.getMeasuredHeight() <= getHeight()
                    + scrollView.getScrollY()) {
                // The bottom is reached when the content height fits within this layout's height
                // plus the scroll offset; for example, content 1500, height 1000 and scrollY 500
                // passes.
                if (loadMoreEnable) {
                    pullMode = 0;
                    return true;
                }
                return false;
            }
        }

        //recyclerView
        if (recyclerView != null) {
            if (deltaY > touchSlop) {
                View child = recyclerView.getChildAt(0);
                if (child == null) {
                    isScroll = false;
                } else {
                    int firstVisiblePosition = 0;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        // For a staggered grid only the first span's position is used.
                        firstVisiblePosition = staggeredGridLayoutManager.findFirstVisibleItemPositions((int[]) null)[0];
                    }
                    if (firstVisiblePosition == 0
                            && child.getTop() == 0) {
                        pullMode = 1;
                        isScroll = true;
                    } else {
                        // The item's top margin is removed so that a margin on the first item does
                        // not push it outside the 8 px tolerance below.
                        int top = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                        int padding = recyclerView.getPaddingTop();
                        if (firstVisiblePosition == 0
                                && Math.abs(top - padding) <= 8) {
                            pullMode = 1;
                            isScroll = true;
                        } else {
                            isScroll = false;
                        }
                    }
                }
            } else if (deltaY < -touchSlop) {
                if (!loadMoreEnable) {
                    return false;
                }
                View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                if (child == null) {
                    isScroll = false;
                } else {
                    int lastVisiblePosition = 0;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        lastVisiblePosition = staggeredGridLayoutManager.findLastVisibleItemPositions((int[]) null)[0];
                    }
                    // Same bottom test as for AdapterView, but using the layout manager's item
                    // count.
                    if (child.getBottom() <= getHeight()
                            && lastVisiblePosition == recyclerView.getLayoutManager()
                            .getItemCount() - 1) {
                        pullMode = 0;
                        isScroll = true;
                    } else {
                        isScroll = false;
                    }
                }
            }
        }
        return isScroll;
    }

    /**
     * Sets up the touch slop, the shared Scroller and the two 250 ms arrow flips used by the
     * footer, then inflates the header. It runs in the constructor, so the header is added before
     * any XML children.
     */
    private void init() {
        // 监听Touch手势的距离
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        // Fill-after keeps the arrow at its final rotation once the flip ends.
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);
        inflater = LayoutInflater.from(getContext());
        initHeader();
    }

    /**
     * Scrolls by the damped pullY, then updates the header for the new offset; while loading the
     * scroll still applies but the labels stay unchanged. Past headerHeight it starts the frame
     * animation and shows the release label once (state 3); short of it, it shows a frame chosen
     * by how much of the header is still hidden.
     */
    private void updateHeader(int pullY) {
        int distance = scrollByRatio(pullY);
        if (headerState == 4) {
            return;
        }
        if (Math.abs(distance) >= headerHeight && headerState != 3) {
            headerDrawable.start();
            headerText.setText(R.string.pull_to_refresh_footer_release_label);
            headerTime.setVisibility(VISIBLE);
            headerState = 3;
        } else if (Math.abs(distance) < headerHeight) {
            if (headerState != 2) {
                headerDrawable.stop();
                headerText.setText("下拉加载更多");
            }
            // The frame index shrinks as the header is revealed: with 10 frames, headerHeight 100
            // and scrollY -40, frameId is 10 * 60 / 100 = 6.
            int frameId = headerDrawable.getNumberOfFrames() * (headerHeight - Math.abs(distance)) / headerHeight;
            headerDrawable.selectDrawable(frameId);
            headerState = 2;
        }
    }

    /**
     * The header's top margin is minus its own height, so at scrollY 0 it sits just above the
     * visible area and is uncovered as scrollY goes negative.
     */
    private void initHeader() {
        header = inflater.inflate(R.layout.load_more_header, this, false);
        headerImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        headerText = (TextView) header
                .findViewById(R.id.pull_to_refresh_text);
        headerTime = (TextView) header
                .findViewById(R.id.pull_to_refresh_updated_at);
        measureView(header);
        headerHeight = header.getMeasuredHeight();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, headerHeight);
        layoutParams.topMargin = -headerHeight;
        addView(header, layoutParams);

        headerTime.setText(formatUpdateTime(System.currentTimeMillis()));
        // The cast requires the header image's drawable to be an AnimationDrawable; updateHeader
        // steps through its frames.
        headerDrawable = (AnimationDrawable) headerImage.getDrawable();
    }

    /**
     * Footer counterpart of updateHeader: it scrolls by the damped amount, flips the arrow up and
     * shows the release label once the offset reaches footerHeight, and flips it back below that.
     * The state checks make each flip run once per crossing and skip all of this while loading.
     */
    private void updateFooter(int pullY) {
        int distance = scrollByRatio(pullY);
        if (footerState != 4) {
            if (Math.abs(distance) >= footerHeight && footerState != 3) {
                footerText.setText(R.string.pull_to_refresh_footer_release_label);
                footerImage.clearAnimation();
                footerImage.startAnimation(flipUpAnimation);
                footerState = 3;
            } else if (Math.abs(distance) < footerHeight && footerState != 2) {
                footerImage.clearAnimation();
                footerImage.startAnimation(flipDownAnimation);
                footerText.setText(R.string.pull_to_refresh_footer_pull_label);
                footerState = 2;
            }
        }
    }

    /**
     * Moves this layout, not the child, against the finger's direction: dragging down 100 px
     * lowers scrollY by 40. It returns the new total offset, which is negative on the header side
     * and positive on the footer side.
     */
    private int scrollByRatio(int pullY) {
        // 按0.4的比例滚动，拉动有阻尼感
        scrollBy(0, -(int) (pullY * 0.4f));
        return getScrollY();
    }

    /**
     * Called from onFinishInflate after the XML children exist, so the footer is appended as the
     * last child, just below the content; it is measured the same way as the header.
     */
    private void initFooter() {
        footer = inflater.inflate(R.layout.refresh_footer, this, false);
        footerImage = (ImageView) footer.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footer
                .findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footer
                .findViewById(R.id.pull_to_load_progress);
        measureView(footer);
        footerHeight = footer.getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, footerHeight);
        addView(footer, layoutParams);
    }

    /***
     * 查找可以滚动的子view，这里查找AdapterView,ScrollView,RecyclerView
     */
    private void findScrollableChild() {
        int count = getChildCount();
        // Needs at least the header, one content view and the footer.
        if (count < 3) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }

        // The last child is the footer and is skipped. If several views of one type exist, the
        // last one wins, and overscroll glow is turned off on each match.
        for (int i = 0; i < count - 1; i++) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
                adapterView.setOverScrollMode(OVER_SCROLL_NEVER);
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
                scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            }
            if (view instanceof RecyclerView) {
                recyclerView = (RecyclerView) view;
                recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
                // A RecyclerView also gets a scroll listener that is handed this layout.
                recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
            }
        }
        if (adapterView == null && scrollView == null && recyclerView == null) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * Re-dispatches a synthetic ACTION_DOWN built from the last intercepted MOVE's time and
     * position. A DOWN resets this group's touch state, so interception and the child start over
     * from that point. It is used when the user reverses direction once the header or footer is
     * fully hidden, and does nothing before any MOVE has been intercepted.
     */
    private void replayLastEvent() {
        if (lastEvent == null) {
            return;
        }
        MotionEvent e = lastEvent;
        MotionEvent down = MotionEvent.obtain(e.getDownTime(), e.getEventTime(),
                MotionEvent.ACTION_DOWN, e.getRawX(), e.getRawY(), e.getMetaState());
        down.setLocation(e.getX(), e.getY());
        dispatchTouchEvent(down);
    }

    /**
     * Switches the header to loading and animates to the offset that shows exactly the header. It
     * notifies the listener only when entering loading, so repeated releases during a load do not
     * call it again.
     */
    private void startHeaderLoading() {
        boolean alreadyLoading = headerState == 4;
        headerState = 4;
        int scrollY = getScrollY();
        // 滚动到刚好露出头部的位置
        int deltaY = Math.abs(scrollY) - headerHeight;

        // With scrollY -150 and headerHeight 100, deltaY is 50 and the scroll ends at -100.
        scroller.startScroll(0, scrollY, 0, deltaY, 300);
        invalidate();
        // 更新
        headerText.setText("下拉加载中...");
        if (headerRefreshListener != null && !alreadyLoading) {
            headerRefreshListener.onHeaderRefresh(PullDownLoadMoreView.this);
        }
    }

    /**
     * The header offset is expressed by scrolling this layout, not by changing its margin.
     */
    private int getHeaderTopMargin() {
        return getScrollY();
    }

    /**
     * Footer counterpart of startHeaderLoading, visible within the package. Swapping the arrow for
     * the progress bar and calling the listener happen only when entering state 4.
     */
    final void startFooterLoading() {
        boolean alreadyLoading = false;
        if (footerState == 4) {
            alreadyLoading = true;
        }
        footerState = 4;
        int scrollY = getScrollY();
        // 滚动到刚好露出底部的位置
        int deltaY = footerHeight - Math.abs(scrollY);

        // With footerHeight 80 and scrollY 130, deltaY is -50, so the scroll ends at 80 with the
        // whole footer visible.
        scroller.startScroll(0, scrollY, 0, deltaY, 300);
        invalidate();
        // 更新
        if (!alreadyLoading) {
            footerImage.setVisibility(View.GONE);
            footerImage.clearAnimation();
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
        }
        if (footerRefreshListener != null && (!alreadyLoading)) {
            footerRefreshListener.onFooterRefresh(PullDownLoadMoreView.this);
        }
    }

    /**
     * Animates back to 0 only while the header is loading, so it must run before headerState is
     * reset.
     */
    private void restoreHeader() {
        if (headerState == 4) {
            int scrollY = getScrollY();
            scroller.startScroll(0, scrollY, 0, -scrollY, 300);
            invalidate();
        }
    }

    /**
     * Call when the work started by onHeaderRefresh finishes: it stamps the current time, scrolls
     * back, stops the frame animation and returns to state 2. restoreHeader comes before the state
     * change because it checks for state 4.
     */
    public void onHeaderRefreshComplete() {
        headerTime.setText(formatUpdateTime(System.currentTimeMillis()));
        restoreHeader();
        refreshing = false;
        headerDrawable.stop();
        headerState = 2;
    }

    /**
     * Ends footer loading: scrolls back and shows the pull label again.
     */
    public void onFooterRefreshComplete() {
        // The state is tested before it is reset below; if no load was running, the offset is left
        // as it is.
        if (footerState == 4) {
            int scrollY = getScrollY();
            scroller.startScroll(0, scrollY, 0, -scrollY, 300);
            invalidate();
        }
        footerImage.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.pull_to_refresh_footer_pull_label);
        footerState = 2;
    }

    @Override
    public void computeScroll() {
        // On each frame while the Scroller runs, this applies its current Y and schedules another
        // redraw, which calls computeScroll again until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initFooter();
        findScrollableChild();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Kept for replayLastEvent.
                lastEvent = ev;
                int deltaY = y - lastY;
                if (canScroll(deltaY)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (adapterView != null) {
                    adapterView.clearFocus();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchDisabled) {
            return true;
        }

        int y = (int) ev.getRawY();
        int top;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 按下
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动
                int delta = y - lastY;
                // Once the header is fully hidden, a further upward drag hands the gesture back
                // through replayLastEvent instead of scrolling past 0 toward the footer.
                if (refreshEnable && pullMode == 1) {
                    if (getScrollY() >= 0 && delta <= 0) {
                        replayLastEvent();
                    } else {
                        updateHeader(delta);
                    }
                } else if (loadMoreEnable && pullMode == 0) {
                    // Footer mirror: once the footer is hidden, a downward drag is replayed to the
                    // child.
                    if (getScrollY() <= 0 && delta >= 0) {
                        replayLastEvent();
                    } else {
                        updateFooter(delta);
                    }
                }
                // Updated on every MOVE so the next delta is per event rather than since the
                // press.
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 放开
                top = getHeaderTopMargin();
                if (refreshEnable && pullMode == 1) {
                    // With headerHeight 100, a release at -120 starts loading and a release at -60
                    // springs back.
                    if (Math.abs(top) >= headerHeight) {
                        refreshing = true;
                        startHeaderLoading();
                    } else {
                        // 放回原来的位置
                        int scrollY = getScrollY();
                        int deltaY = getScrollY();
                        scroller.startScroll(0, scrollY, 0, -deltaY, 300);
                        invalidate();
                    }
                } else if (loadMoreEnable && pullMode == 0) {
                    if (Math.abs(top) >= footerHeight) {
                        startFooterLoading();
                    } else {
                        // 放回原来的位置
                        int scrollY = getScrollY();
                        int deltaY = getScrollY();
                        scroller.startScroll(0, scrollY, 0, -deltaY, 300);
                        invalidate();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Sets the time label, or hides it for null; reaching the release threshold in updateHeader
     * makes it visible again.
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            headerTime.setVisibility(View.VISIBLE);
            headerTime.setText(lastUpdated);
        } else {
            headerTime.setVisibility(View.GONE);
        }
    }

    /**
     * When false, canScroll refuses footer pulls and onTouchEvent ignores the footer side; a load
     * already in progress is not ended.
     */
    public void setLoadMoreEnable(boolean enabled) {
        loadMoreEnable = enabled;
    }

    public void setOnFooterRefreshListener(FooterRefreshListener refreshListener) {
        footerRefreshListener = refreshListener;
    }

    public void setOnHeaderRefreshListener(HeaderRefreshListener refreshListener) {
        headerRefreshListener = refreshListener;
    }

    public final void setOnPullBaseScrollChangedListener(
            ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Checked only in onTouchEvent; canScroll does not consult it.
     */
    public void setRefreshEnable(boolean enabled) {
        refreshEnable = enabled;
    }

    /**
     * Called when the footer enters loading; footerState stays 4 until onFooterRefreshComplete is
     * called.
     */
    public interface FooterRefreshListener {
        void onFooterRefresh(PullDownLoadMoreView refreshView);
    }

    /**
     * Called when the header enters loading; headerState stays 4 until onHeaderRefreshComplete is
     * called.
     */
    public interface HeaderRefreshListener {
        void onHeaderRefresh(PullDownLoadMoreView refreshView);
    }

    /**
     * Receives this layout's own scroll offsets from onScrollChanged.
     */
    public interface ScrollListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }
}
