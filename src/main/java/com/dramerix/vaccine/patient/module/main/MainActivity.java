/*
 * Hosts the four main pages in a ViewPager, with a BottomTabBar that drives both the pager and the
 * title area. initView inflates the layout, the tab-strip title used by tab 1 and the bar.
 * initData then restores the tab map and position, from saved state or from the "position" extra,
 * attaches the adapter and calls switchTab. initData therefore needs initView to have run first.
 * The activity finishes itself when an account change leaves no one logged in.
 */
package com.dramerix.vaccine.patient.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.component.update.UpdateManager;
import com.dramerix.vaccine.patient.entity.event.AccountChangeEvent;
import com.belvalin.hs.healthcloud.common.support.DoubleBackExit;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.view.PagerSlidingTabStrip;

import java.util.HashMap;

public class MainActivity extends BaseActivity {

    HashMap<Integer, String> tagMap;

    public BottomTabBar tabBar;
    private ViewPager pager;
    private DoubleBackExit.KeyHandler backPressHandler;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    private int currentPosition = 0;

    /**
     * Returns true only on the first call ever: the flag defaults to true and is written as false
     * before returning, so later calls, even after a restart, get false.
     */
    final boolean consumeFirstLoginFlag() {
        if (PrefsUtil.getBoolean(this, "key_first_login_open_circle", true)) {
            PrefsUtil.putBoolean(this, "key_first_login_open_circle", false);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the tutorial after an install or upgrade. Example: stored code 12 and current code 13
     * start TutorialActivity and store 13, so it will not show again until the next version.
     */
    private void showTutorialIfUpdated() {
        int pref = PrefsUtil.getInt(this, "key_version_code");
        int curr = ScreenUtils.getVersionCode(this);
        if (curr > pref) {
            startActivity(new Intent(this, TutorialActivity.class));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            PrefsUtil.putInt(this, "key_version_code", curr);
        }
    }

    @Override
    protected void initView() {
        showTutorialIfUpdated();
        setContentView(R.layout.activity_main);

        pager = (ViewPager) findViewById(R.id.pager_main);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent; BottomTabBar.switchTab puts it into the title bar as the custom
        // title for tab 1.
        circleTitleView = (PagerSlidingTabStrip) inflater.inflate(R.layout.layout_circle_tab, null);

        tabBar = new BottomTabBar(this);
        tabBar.setPager(pager);
        // BottomTabBar checks titleBar for null everywhere, so this works even though hasTitleBar
        // returns false here.
        tabBar.setTitleBar(titleBar);
    }

    public void setTabChecked(int position, boolean checked) {
        circleTitleView.setChecked(position, checked);
    }

    public View headerView;

    public PagerSlidingTabStrip circleTitleView;

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Saved state wins over the intent extra, so a recreated activity returns to the tab it
        // was showing and not to the one it was launched with.
        if (savedInstanceState != null) {
            tagMap = (HashMap<Integer, String>) savedInstanceState.getSerializable("tag");
            currentPosition = savedInstanceState.getInt("position");
        } else {
            tagMap = new HashMap<Integer, String>(4);
            currentPosition = this.getIntent().getIntExtra("position", 0);
        }
        pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        pager.setOnPageChangeListener(new MainPageChangeListener(this));
        backPressHandler = new DoubleBackExit.KeyHandler(new ExitConfirmCallback(this), 3000);

        // Syncs the bar, the title and the pager with the restored position; the pager adapter
        // must already be set for setCurrentItem to land on it.
        tabBar.switchTab(currentPosition);

        // check update
        UpdateManager.getInstance().checkUpdate(this, true);
    }


    @Override
    public void onEvent(AccountChangeEvent event) {
        // Reacts only to a logout; other account changes keep the activity open.
        if (!AccountManager.getInstance().isLoggedIn()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return backPressHandler.onKey(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            currentPosition = intent.getIntExtra("position", 0);
            if (tabBar != null) tabBar.switchTab(currentPosition);
        } catch (Exception e) {
            // ignore this exception
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tag", tagMap);
        // Reads the pager instead of the cached field, so a swipe that changed the page is saved
        // too.
        currentPosition = pager.getCurrentItem();
        // 保存当前选中的tab位置
        outState.putInt("position", currentPosition);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Refreshes the unread badge each time the window regains focus, for example after
            // returning from the message screen.
            tabBar.refreshMessageIcon();
        }
    }

}
