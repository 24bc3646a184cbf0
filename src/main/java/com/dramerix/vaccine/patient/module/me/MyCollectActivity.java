/*
 * Shows the user's collected items as two tabbed pages, topics first and articles second, under a
 * title bar with no divider. initView finds the tab strip and pager and sets a page-change
 * listener on the strip. initData then attaches a CollectPagerAdapter to the pager and binds the
 * strip to it, so setupViewPager needs both views from initView.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.view.PagerSlidingTabStrip;

public class MyCollectActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    private void setupViewPager() {
        // FragmentPagerAdapter keeps the fragments it creates in the support FragmentManager, so
        // getItem is asked for a fragment only when none exists yet for that position.
        viewPager.setAdapter(new CollectPagerAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedState) {
        titleBar.setTitle("我的收藏");
        setupViewPager();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mycollect);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The listener goes on the tab strip rather than directly on the pager.
        tabStrip.setOnPageChangeListener(new MyCollectPageChangeListener(this));
    }

    @Override
    protected boolean showTitleDivider() {
        return false;
    }


    public class CollectPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public CollectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives a topic fragment and 1 an article fragment; any other position
            // falls back to a topic fragment, though getCount only allows 0 and 1.
            if (position == 0)
                return new MyCollectTopicFragment();
            else if (position == 1)
                return new MyCollectArticleFragment();
            else
                return new MyCollectTopicFragment();
        }

        /**
         * Page count is fixed at 2; a new tab needs changes here, in getItem and in getPageTitle.
         */
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles must match the fragment order in getItem; other positions get an empty title.
            if (position == 0)
                return "话题";
            else if (position == 1)
                return "文章";
            else
                return "";
        }
    }
}
