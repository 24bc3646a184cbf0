/*
 * Opens an article page in WebViewActivity against the local StubServer, signed in as user 1. The
 * test checks that the page URL is moved onto the server's base URL and sent with platform and
 * access-token headers, that the page title reaches the activity and that the right title-bar
 * button opens its URL. It then toggles the favourite twice, checking the server's collected list
 * each time, counts a share, reloads on a new intent, and goes back through history before the
 * screen finishes. setUp and tearDown give every test its own server.
 */
package com.dramerix.vaccine.patient.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.ArticleApi;
import com.dramerix.vaccine.patient.entity.ArticleList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.Consumer;

import stub.server.StubServer;

/** An article page of the app's own site: signed headers, title, favourite on and off, share counted, right button, back. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /**
     * The assertion at the top of the test shows that only the path and query of this URL are
     * kept, prefixed with server.url().
     */
    private static final String PAGE = "http://portal.example/vaccine-h5/article?id=1&for_type=article";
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
     * Depth-first, pre-order search that returns the first view of the given type, or null when
     * the tree holds none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Runs one ArticleApi request and waits for its data. If only an error arrives within the
     * ten-second wait, the assertion fails.
     */
    private static ArticleList articles(Consumer<ToastResponseCallback<ArticleList>> request) {
        ArticleList[] out = new ArticleList[1];
        request.accept(new ToastResponseCallback<ArticleList>() {
            @Override public void onSuccess(ArticleList data) { out[0] = data; }
        });
        assertTrue(TestSupport.waitUntil(() -> out[0] != null));
        return out[0];
    }

    @Test
    public void articlePage() {
        TestSupport.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("shareUrl", PAGE)
                .putExtra("right_button_title", "规则").putExtra("right_button_url", "http://portal.example/vaccine-h5/rules");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity activity = controller.get();
        WebView web = find(activity.getContentView(), WebView.class);
        ShadowWebView page = shadowOf(web);
        assertEquals(server.url() + "/vaccine-h5/article?id=1&for_type=article", page.getLastLoadedUrl());
        // The load must carry the extra headers, with the token taken from the user that login
        // stored.
        assertEquals("1", page.getLastAdditionalHttpHeaders().get("platform"));
        assertEquals(AccountManager.getInstance().getCurrentUser().token, page.getLastAdditionalHttpHeaders().get("access-token"));

        // ShadowWebView does not fetch pages, so the title and page-start callbacks are called by
        // hand on the clients the activity installed.
        page.getWebChromeClient().onReceivedTitle(web, "接种前要做哪些准备");
        assertEquals("接种前要做哪些准备", activity.title);
        TestSupport.withText(activity.titleBar, "规则").performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("shareUrl").endsWith("/rules"));

        page.getWebViewClient().onPageStarted(web, page.getLastLoadedUrl(), null);
        // favorIcon appears only after onPageStarted, so the test waits for it before clicking.
        assertTrue(TestSupport.waitUntil(() -> activity.favorIcon != null));
        activity.favorIcon.performClick();
        // The wait covers both the new state and the icon being enabled again. Clicking while it
        // is still disabled would not send the second toggle.
        assertTrue(TestSupport.waitUntil(() -> activity.response.favorite && activity.favorIcon.isEnabled()));
        assertEquals(1, articles(cb -> new ArticleApi().getCollectedArticles(null, cb)).getList().size());
        activity.favorIcon.performClick();
        assertTrue(TestSupport.waitUntil(() -> !activity.response.favorite && activity.favorIcon.isEnabled()));
        // The server's collected list goes from 1 back to 0, matching the two toggles.
        assertEquals(0, articles(cb -> new ArticleApi().getCollectedArticles(null, cb)).getList().size());

        ((ViewGroup) activity.favorIcon.getParent()).getChildAt(1).performClick();
        // The share button is the second child of the favourite icon's parent. Its click opens a
        // dialog whose share targets are listed in this RecyclerView.
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_share);
        // Lets the dialog's list lay out, otherwise the view holder at position 1 does not exist
        // yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        targets.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Each poll sends a new query, so the wait ends once the server reports the first
        // article's share count as "5".
        assertTrue(TestSupport.waitUntil(() -> "5".equals(articles(cb -> new ArticleApi().queryArticles("2", null, cb)).getList().get(0).share)));

        // Started again with another page, the screen loads that page.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("shareUrl", "http://portal.example/vaccine-h5/rules"));
        // newIntent replaces the page, and the new URL is also moved onto the server's base URL.
        assertEquals(server.url() + "/vaccine-h5/rules", page.getLastLoadedUrl());

        // With two history entries, the first back press goes back in the WebView and the second
        // one finishes the activity.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory(server.url() + "/vaccine-h5/next");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
