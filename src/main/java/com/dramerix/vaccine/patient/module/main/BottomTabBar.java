/*
 * Builds the four-tab bottom bar of MainActivity and attaches it to the activity's content frame.
 * A tab tap, or a call to switchTab, first changes the shared title bar and
 * MainActivity.headerView for that tab, then calls selectTab. selectTab moves the ViewPager
 * without animation and swaps the plain and checked icons. The pager and title bar are injected
 * after construction, and every use of them is null-checked. Tab artwork can be replaced from
 * server URLs through loadTabImages. The message badge is refreshed only while tab 1 has put a
 * message action on the title bar.
 */
package com.dramerix.vaccine.patient.module.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BottomTabBar extends LinearLayout implements View.OnClickListener {
    private TitleBar titleBar;
    private ViewPager pager;
    private ImageLoader imageLoader;

    private ImageView[] tabIcons;
    private ImageView[] tabCheckedIcons;
    private View[] tabPoints;
    ImageView messageIcon;
    MainActivity mainActivity;

    public BottomTabBar(Context context) {
        super(context);
        // The cast means this bar can only be built with a MainActivity as its context; any other
        // context throws ClassCastException.
        mainActivity = (MainActivity) context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.dynamic_tab_bar, this);
        // The bar adds itself to android.R.id.content at the bottom and full width, so it floats
        // over the activity layout instead of sitting inside it.
        ViewGroup content = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        );
        content.addView(this, layoutParams);

        // All three arrays are indexed by tab position 0 to 3, and they must stay in the same
        // order as tab_container_0 to tab_container_3.
        tabIcons = new ImageView[4];
        tabIcons[0] = (ImageView) this.findViewById(R.id.tab_home_0);
        tabIcons[1] = (ImageView) this.findViewById(R.id.tab_home_1);
        tabIcons[2] = (ImageView) this.findViewById(R.id.tab_home_2);
        tabIcons[3] = (ImageView) this.findViewById(R.id.tab_home_3);

        tabCheckedIcons = new ImageView[4];
        tabCheckedIcons[0] = (ImageView) this.findViewById(R.id.tab_home_0_checked);
        tabCheckedIcons[1] = (ImageView) this.findViewById(R.id.tab_home_1_checked);
        tabCheckedIcons[2] = (ImageView) this.findViewById(R.id.tab_home_2_checked);
        tabCheckedIcons[3] = (ImageView) this.findViewById(R.id.tab_home_3_checked);

        tabPoints = new View[4];
        tabPoints[0] = this.findViewById(R.id.tab_home_0_point);
        tabPoints[1] = this.findViewById(R.id.tab_home_1_point);
        tabPoints[2] = this.findViewById(R.id.tab_home_2_point);
        tabPoints[3] = this.findViewById(R.id.tab_home_3_point);

        findViewById(R.id.tab_container_0).setOnClickListener(this);
        findViewById(R.id.tab_container_1).setOnClickListener(this);
        findViewById(R.id.tab_container_2).setOnClickListener(this);
        findViewById(R.id.tab_container_3).setOnClickListener(this);

        imageLoader = new ImageLoader(getContext());
        // The bottom-bar config loads asynchronously through TabCallback, so the default mipmap
        // icons from the layout show until a response arrives.
        VaccineApi.getInstance().loadBottomConfig(new TabCallback(this));
    }

    /**
     * Starts at 0 and is only changed by selectTab; onClick compares against it to ignore taps on
     * the tab already shown.
     */
    private int currentTab = 0;

    private AtomicInteger loadedCount = new AtomicInteger(0);
    private ImageView[] tabImageViews = new ImageView[8];
    private Bitmap[] loadedBitmaps = new Bitmap[8];
    private final TabBitmapCallback bitmapCallback = new TabBitmapCallback(this);

    public static class TabBitmapCallback extends ToastResponseCallback<Bitmap> {

        /**
         * The callback holds the bar weakly, so a late bitmap response does not keep the view
         * alive; a cleared reference makes onSuccess do nothing beyond super.
         */
        private final WeakReference<BottomTabBar> tabBarRef;

        public TabBitmapCallback(BottomTabBar tabBar) {
            this.tabBarRef = new WeakReference<>(tabBar);
        }

        @Override
        public void onSuccess(Bitmap data) {
            super.onSuccess(data);
            BottomTabBar tabBar = tabBarRef.get();
            if (tabBar != null) {
                int count = tabBar.loadedCount.getAndIncrement();
                if (count < 8) {
                    tabBar.loadedBitmaps[count] = data;
                    if (count == 8) {
                        tabBar.applyBitmaps();
                    }
                }
            }
        }
    }

    private void applyBitmaps() {
        for (int i = 0; i < 8; i++) {
            if (tabImageViews[i] != null) {
                tabImageViews[i].setImageBitmap(loadedBitmaps[i]);
            }
        }
    }

    /**
     * The unread-count request is made only when messageIcon is set, which happens only in
     * switchTab case 1 with a title bar present.
     */
    public void refreshMessageIcon() {
        if (messageIcon != null)
            VaccineApi.getInstance().loadUnreadCount(new MessageBadgeCallback(this));
    }

    /**
     * position must be 0 to 3, or the array access throws. Example: with currentTab 0,
     * selectTab(2) makes icon 0 visible and checked 0 invisible, then hides icon 2 and shows
     * checked 2, and sets currentTab to 2. When position equals currentTab, the second pair of
     * calls wins, so the tab stays checked.
     */
    public void selectTab(int position) {
        if (pager != null) {
            pager.setCurrentItem(position, false);
        }
        tabIcons[currentTab].setVisibility(View.VISIBLE);
        tabCheckedIcons[currentTab].setVisibility(View.INVISIBLE);

        tabIcons[position].setVisibility(View.INVISIBLE);
        tabCheckedIcons[position].setVisibility(View.VISIBLE);

        currentTab = position;
    }

    public void loadTabImages(List<String> urls) {
        // The list needs at least nine URLs: index 0 is the bar background, 1 to 4 are the plain
        // icons and 5 to 8 are the checked icons, each with its bundled mipmap as fallback. A
        // shorter or null list leaves all images untouched.
        if (urls == null || urls.size() < 9) return;
        loadedCount.set(0);
        ImageView tabBg = (ImageView) findViewById(R.id.bg_tab_bar);
        imageLoader.display(tabBg, urls.get(0), R.mipmap.tab_bg);
        imageLoader.display(tabIcons[0], urls.get(1), R.mipmap.tab_0);
        imageLoader.display(tabIcons[1], urls.get(2), R.mipmap.tab_1);
        imageLoader.display(tabIcons[2], urls.get(3), R.mipmap.tab_2);
        imageLoader.display(tabIcons[3], urls.get(4), R.mipmap.tab_3);

        imageLoader.display(tabCheckedIcons[0], urls.get(5), R.mipmap.tab_0_checked);
        imageLoader.display(tabCheckedIcons[1], urls.get(6), R.mipmap.tab_1_checked);
        imageLoader.display(tabCheckedIcons[2], urls.get(7), R.mipmap.tab_2_checked);
        imageLoader.display(tabCheckedIcons[3], urls.get(8), R.mipmap.tab_3_checked);
    }

    /**
     * Positions outside 0 to 3 match no case, and the selectTab call at the end then throws. When
     * titleBar is null, messageIcon keeps whatever value it had before.
     */
    public void switchTab(int position) {
        switch (position) {
            case 0:
                if (titleBar != null) {
                    titleBar.setVisibility(View.GONE);
                    titleBar.setCustomTitle(null);
                    titleBar.removeAllActions();
                    messageIcon = null;
                }
                if (mainActivity.headerView != null) {
                    mainActivity.headerView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (titleBar != null) {
                    titleBar.setCustomTitle(mainActivity.circleTitleView);
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftVisible(false);
                    titleBar.removeAllActions();
                    // Only this tab creates the message action. Its ImageView is stored so that
                    // refreshMessageIcon will run, and it is refreshed at once.
                    messageIcon = (ImageView) titleBar.addAction(new MessageClickListener(this, R.mipmap.ic_message));
                    refreshMessageIcon();
                }
                if (mainActivity.headerView != null) {
                    mainActivity.headerView.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (titleBar != null) {
                    titleBar.setCustomTitle(null);
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setTitle("发现");
                    titleBar.setTitleBackground(Color.TRANSPARENT);
                    titleBar.removeAllActions();
                    titleBar.setLeftVisible(false);
                    messageIcon = null;
                }
                if (mainActivity.headerView != null) {
                    mainActivity.headerView.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (titleBar != null) {
                    titleBar.setVisibility(View.GONE);
                    messageIcon = null;
                }
                if (mainActivity.headerView != null) {
                    mainActivity.headerView.setVisibility(View.GONE);
                }
                break;
        }
        // Title-bar changes come first and icon selection last, so currentTab still holds the old
        // tab while the case runs.
        selectTab(position);
    }

    @Override
    public void onClick(View v) {
        // Each tab reports its page name to statistics only when the tap actually changes the tab.
        switch (v.getId()) {
            case R.id.tab_container_0:
                if (currentTab != 0) {
                    switchTab(0);
                    StatisticsHelper.reportPage(mainActivity, "YcTabHome");
                }
                break;
            case R.id.tab_container_1:
                if (currentTab != 1) {
                    switchTab(1);
                    StatisticsHelper.reportPage(mainActivity, "YcTabCircle");
                }
                break;
            case R.id.tab_container_2:
                if (currentTab != 2) {
                    switchTab(2);
                    StatisticsHelper.reportPage(mainActivity, "YcTabDiscovery");
                }
                break;
            case R.id.tab_container_3:
                if (currentTab != 3) {
                    switchTab(3);
                    StatisticsHelper.reportPage(mainActivity, "YcTabMy");
                }
                break;
        }
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }
}
