/*
 * Shows the user's topics as two tabbed pages, the ones they posted and the ones they replied to,
 * with no title divider. initView finds the tab strip and pager and sets a page-change listener on
 * the strip. initData adds a "草稿箱" title action handled by DraftBoxLinkListener, then binds a
 * TopicPagerAdapter to the pager and the strip, using the views initView found.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.view.PagerSlidingTabStrip;

public class MyTopicActivity extends BaseActivity {

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    private void setupViewPager() {
        // FragmentPagerAdapter keeps created fragments in the support FragmentManager, so getItem
        // runs only for positions that have none yet.
        viewPager.setAdapter(new TopicPagerAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void initData(Bundle savedState) {
        titleBar.setTitle("我的话题");
        // The action label is passed into DraftBoxLinkListener together with the activity.
        titleBar.addAction(new DraftBoxLinkListener(this, "草稿箱"));
        setupViewPager();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_topic);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        tabStrip.setOnPageChangeListener(new MyTopicPageChangeListener(this));
    }

    @Override
    protected boolean showTitleDivider() {
        return false;
    }


    public class TopicPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is MyTopicFragment and 1 is MyReplyFragment; any other position falls
            // back to MyTopicFragment, though getCount allows only 0 and 1.
            if (position == 0)
                return new MyTopicFragment();
            else if (position == 1)
                return new MyReplyFragment();
            else
                return new MyTopicFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the fragment order in getItem, so adding a tab means changing getItem,
            // getCount and this method together.
            if (position == 0)
                return "我发布的";
            else if (position == 1)
                return "我回复的";
            else
                return "";
        }
    }
}
