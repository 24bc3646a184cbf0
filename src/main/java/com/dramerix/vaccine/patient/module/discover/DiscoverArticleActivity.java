/*
 * Shows the second-level tabs of one discover category as a pager with a tab strip. The category
 * id and name come from the launching intent: the name becomes the title and the id is sent to
 * fetch the sub-tabs. TabArticleCallback then installs ArticlePagerAdapter, which makes one
 * ArticleListFragment per sub-tab. The same adapter stores the tab list in articleTabs for the
 * page-change listener.
 */
package com.dramerix.vaccine.patient.module.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.ArticleApi;
import com.dramerix.vaccine.patient.entity.ArticleTabResponse;
import com.belvalin.hs.healthcloud.common.view.PagerSlidingTabStrip;

import java.util.List;

public class DiscoverArticleActivity extends BaseActivity {

    PagerSlidingTabStrip tabStrip;
    ViewPager pager;

    private String tabId;
    private String tabName;
    /**
     * Assigned only in ArticlePagerAdapter's constructor, so it stays null until the sub-tabs have
     * loaded.
     */
    public List<ArticleTabResponse.ArticleTab> articleTabs;

    @Override protected void initView() {
        setContentView(R.layout.activity_discover_article);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        tabStrip.setOnPageChangeListener(new ArticleTabPageChangeListener(this));
    }

    @Override protected void initData(Bundle savedInstanceState) {
        tabId = getIntent().getStringExtra("tab_id");
        tabName = getIntent().getStringExtra("tab_name");
        titleBar.setTitle(tabName);
        loadArticleTabs();
    }

    /**
     * Called on start and again by TabArticleCallback on retry.
     */
    final void loadArticleTabs() {
        new ArticleApi().getTabLevel2(tabId, new TabArticleCallback(this, this));
    }

    /**
     * An inner class so its constructor can assign the activity's articleTabs, which getItem,
     * getCount and getPageTitle then read.
     */
    public class ArticlePagerAdapter extends FragmentPagerAdapter {

        public ArticlePagerAdapter(FragmentManager fm, List<ArticleTabResponse.ArticleTab> tabList) {
            super(fm);
            articleTabs = tabList;
        }

        @Override public Fragment getItem(int position) {
            // Each page gets a new list fragment built with the shared item layout and its own
            // tab.
            return com.dramerix.vaccine.patient.module.discover.ArticleListFragment.newInstance(R.layout.fragment_article_item, articleTabs.get(position));
        }

        @Override public int getCount() {
            return articleTabs.size();
        }

        @Override public CharSequence getPageTitle(int position) {
            return articleTabs.get(position).name;
        }

    }

}
