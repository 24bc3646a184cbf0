/*
 * Drives the main screen's Discover page and the category screen it opens, against a stub server
 * that each test starts before it runs and stops after it ends. After a seed parent logs in, the
 * test checks the first page of ten recommended articles and a footer refresh that brings the
 * total to twelve and ends paging. It then checks that a banner tap opens a web view with the
 * article link, and that a category tab opens a category screen whose second page lists two
 * articles. Started intents are read off Robolectric shadows, and main-looper time is advanced in
 * fixed steps so that posted UI work runs before views are read.
 */
package com.dramerix.vaccine.patient.module.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.module.WebViewActivity;
import com.dramerix.vaccine.patient.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import stub.server.StubServer;

/** The Discover tab (banners, category tabs, recommended articles with paging) and the category screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Drains the shadow's queue of started intents and returns the newest, or null if none were
     * started; because it drains, a later call sees only intents started after this one.
     */
    private static Intent started(ShadowActivity activity) {
        Intent last = null;
        for (Intent next; (next = activity.getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    /**
     * Lets 100 ms of main-looper time pass so that posted layout and adapter updates run before
     * the assertions read views.
     */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void discoverTabAndCategory() {
        TestSupport.login("13800000001");
        // The "position" extra of 2 opens the main screen on the Discover page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("position", 2)).setup().get();
        DiscoverFragment discover = null;
        // Keeps the last DiscoverFragment found among the manager's fragments; discover stays null
        // if none matches.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment) discover = (DiscoverFragment) f;
        }
        // Copied into an effectively final local so the lambdas below can capture it.
        DiscoverFragment fragment = discover;
        assertTrue(TestSupport.waitUntil(() -> fragment.articles.size() == 10));
        frames();
        assertEquals("接种知识", ((TextView) fragment.rootView.findViewById(R.id.tv_sort1)).getText().toString());
        // A true more flag means another page remains; after the footer refresh there are 12
        // articles and the flag is false, so that was the last page.
        assertTrue(fragment.articleList.more);
        fragment.onFooterRefresh(fragment.refreshView);
        assertTrue(TestSupport.waitUntil(() -> fragment.articles.size() == 12 && fragment.articleAdapter.getItemCount() == 12));
        assertTrue(!fragment.articleList.more);

        // Clears the intents started so far, so the next read returns only what the banner tap
        // starts.
        started(shadowOf(main));
        fragment.rootView.findViewById(R.id.iv_ad1).performClick();
        Intent web = started(shadowOf(main));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://portal.example/vaccine-h5/article?id=1&for_type=article", web.getStringExtra("shareUrl"));

        fragment.rootView.findViewById(R.id.ll_discover_tab1).performClick();
        Intent category = started(shadowOf(main));
        assertEquals("1", category.getStringExtra("tab_id"));
        DiscoverArticleActivity activity = Robolectric.buildActivity(DiscoverArticleActivity.class, category).setup().get();
        assertTrue(TestSupport.withText(activity.titleBar, "接种知识") != null);
        assertTrue(TestSupport.waitUntil(() -> activity.pager.getAdapter() != null));
        ViewPager pager = activity.pager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("接种后", pager.getAdapter().getPageTitle(1));
        pager.setCurrentItem(1);
        frames();
        // Reaches the page-1 fragment through the pager's own adapter after switching to it.
        ArticleListFragment second = (ArticleListFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertTrue(TestSupport.waitUntil(() -> second.adapter != null && second.adapter.getItemCount() == 2));
        frames();
        // Tapping the first row should start a page whose shareUrl names article id 2.
        second.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(started(shadowOf(activity)).getStringExtra("shareUrl").contains("id=2"));
    }
}
