/*
 * Exercises three shared views under Robolectric. BaseRecyclerView wraps an adapter with a header
 * and a footer, PullToRefreshView turns simulated drags into header and footer refresh callbacks,
 * and FitHeightListView rebuilds its rows when its data changes. The tests record callback values
 * in the events list and compare the whole list at the end. layout() advances the main looper so
 * that posted layout passes have run before any view is inspected.
 */
package com.belvalin.hs.healthcloud.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonViewTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity and
     * an empty events list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> events = new ArrayList<>();

    /**
     * Builds an adapter with count rows. Each row is a TextView labelled with its position, so
     * rows can be told apart on screen.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> items(final int count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // -1 is MATCH_PARENT. The fixed 40-pixel height keeps every row of these short
                // lists inside the window, so all of them get laid out.
                view.setLayoutParams(new RecyclerView.LayoutParams(-1, 40));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    private void layout() {
        // Runs main-looper tasks due within the next 100 ms, including the traversal scheduled by
        // setContentView or setAdapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void headerAndFooterWrapItemsAndClicksReportWrappedPositions() {
        // The list wraps a three-row adapter. Clicks on the header (position 0), a middle item (2)
        // and the footer (4) must report only the item, shifted back past the header.
        BaseRecyclerView list = new BaseRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(items(3));
        list.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                events.add(position);
            }
        });
        layout();
        // Header and footer are set after the data, as the list screens do.
        list.setHeaderView(new TextView(activity));
        list.setFooterView(new TextView(activity));
        layout();
        // 5 is the three items plus one header and one footer.
        assertEquals(5, list.getAdapter().getItemCount());
        // Every position must be laid out, otherwise findViewHolderForAdapterPosition below
        // returns null for rows that are off screen.
        assertEquals(5, list.getChildCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Only the middle click reaches the listener, and it reports 1: wrapped position 2 minus
        // the one header row. The header and footer clicks add nothing.
        assertEquals(List.of(1), events);
    }

    /**
     * Sends down, a move to the midpoint, a move to the end, and up, all at x = 50 and one
     * timestamp. For example, 50 to 450 passes through 250, so the view sees one intermediate step
     * before the final position.
     */
    private void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void pullingHeaderRefreshesAndFooterLoadsMoreAgainAfterComplete() {
        PullToRefreshView view = new PullToRefreshView(activity, null);
        view.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(items(2));
        view.addView(list, new LinearLayout.LayoutParams(-1, -1));
        // The view is built in code rather than inflated, so onFinishInflate is called by hand
        // after its child list is added and before it is shown.
        view.onFinishInflate();
        view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView v) {
                events.add(1);
            }
        });
        view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView v) {
                events.add(2);
            }
        });
        activity.setContentView(view);
        layout();
        // A 400-pixel downward drag from near the top pulls the header and records 1.
        drag(view, 50, 450);
        view.onHeaderRefreshComplete();
        // Scrolls back to rest so that the next drag starts from the list's top position and not
        // from the header's pulled offset.
        view.scrollTo(0, 0);
        // An upward drag pulls the footer and records 2.
        drag(view, 400, 50);
        view.onFooterRefreshComplete();
        // The same upward drag after completion must record 2 again, so completion has to re-arm
        // footer loading.
        drag(view, 400, 50);
        assertEquals(List.of(1, 2, 2), events);
    }

    @Test
    public void fitHeightListShowsTheViewsItsAdapterReturnsAfterAChange() {
        final List<String> data = new ArrayList<>(List.of("a", "b"));
        BaseAdapter adapter = new BaseAdapter() {
            @Override public int getCount() { return data.size(); }
            @Override public Object getItem(int position) { return data.get(position); }
            @Override public long getItemId(int position) { return position; }
            @Override public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = new TextView(parent.getContext());
                view.setText(data.get(position));
                return view;
            }
        };
        FitHeightListView list = new FitHeightListView(activity, null);
        list.setAdapter(adapter);
        data.set(1, "c");
        adapter.notifyDataSetChanged();
        assertEquals("c", ((TextView) list.getChildAt(1)).getText().toString());
    }
}
