/*
 * Checks the message centre and its four list screens against a fresh StubServer, logged in as the
 * first test mobile. The centre lists four kinds, and each row opens the matching screen. A
 * notice's vaccine opens a web page, and load-more stays off after loading. A system notice opens
 * its link, and a booking message opens that booking's detail. A reply posted from the second
 * mobile becomes a dynamic message whose row and avatar open the topic and the author's page.
 * Helpers wait for a list to reach a given count, lay it out so its rows are bound, and read the
 * class of the next started activity.
 */
package com.dramerix.vaccine.patient.module.main.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.PullDownLoadMoreView;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.ReplyPost;
import com.dramerix.vaccine.patient.module.circle.PersonalHomepageNewActivity;
import com.dramerix.vaccine.patient.module.circle.TopicDetailActivity;
import com.dramerix.vaccine.patient.module.main.MainTest;
import com.dramerix.vaccine.patient.module.main.appointment.AppointDetailActivity;
import com.dramerix.vaccine.patient.module.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login("13800000001");
    }

    /** Makes one request through the app's API and waits for its success. */
    private static void await(Consumer<ToastResponseCallback> call) {
        // Only onSuccess sets the flag, so a failed request leaves the wait false and fails the
        // test.
        boolean[] done = {false};
        call.accept(new ToastResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }
        });
        assertTrue(TestSupport.waitUntil(() -> done[0]));
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private static BaseRecyclerView loaded(Activity activity, int count) {
        BaseRecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count));
        // Measures and lays out at 480 by 4000 px so the rows get bound; without a layout,
        // findViewHolderForAdapterPosition returns null and item would fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static View item(BaseRecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Pops the next started intent, so each start is seen once, and gives null when there is
        // none.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void centreListsFourKindsAndOpensEach() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        BaseRecyclerView list = loaded(activity, 4);
        String[] screens = {NotifyMessageActivity.class.getName(), AppointMessageActivity.class.getName(),
                DynamicMessageActivity.class.getName(), SystemMessageActivity.class.getName()};
        for (int i = 0; i < 4; i++) {
            item(list, i).performClick();
            // Each row's type, from 1 to 4, picks screens[type - 1]; for example, type 2 expects
            // AppointMessageActivity.
            assertEquals(screens[activity.response.getList().get(i).type - 1], started(activity));
        }
    }

    @Test
    public void noticeVaccineOpensItsPageAndLoadMoreEndsWithoutMore() throws Exception {
        NotifyMessageActivity activity = Robolectric.buildActivity(NotifyMessageActivity.class).setup().get();
        BaseRecyclerView list = loaded(activity, 1);
        ViewGroup vaccines = item(list, 0).findViewById(R.id.ll_vaccine_container);
        assertTrue(vaccines.getChildCount() > 0);
        vaccines.getChildAt(0).performClick();
        assertEquals(WebViewActivity.class.getName(), started(activity));

        // Reads the private loadMoreEnable flag by reflection, since the view offers no getter for
        // it.
        Field enabled = PullDownLoadMoreView.class.getDeclaredField("loadMoreEnable");
        enabled.setAccessible(true);
        assertFalse(enabled.getBoolean(activity.refreshView));
        Method footer = PullDownLoadMoreView.class.getDeclaredMethod("startFooterLoading");
        footer.setAccessible(true);
        // Calls the private startFooterLoading directly, as a pull-up would. The footer spinner
        // must show, then hide again, and load-more must still be off.
        footer.invoke(activity.refreshView);
        ProgressBar spinner = findProgress(activity.refreshView);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertTrue(TestSupport.waitUntil(() -> spinner.getVisibility() == View.GONE));
        assertFalse(enabled.getBoolean(activity.refreshView));
    }

    /**
     * Depth-first search that returns the first ProgressBar in the tree, or null.
     */
    private static ProgressBar findProgress(View view) {
        if (view instanceof ProgressBar) return (ProgressBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ProgressBar found = findProgress(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void systemNoticeOpensItsLink() {
        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        BaseRecyclerView list = loaded(activity, 1);
        item(list, 0).performClick();
        assertEquals(WebViewActivity.class.getName(), started(activity));
    }

    @Test
    public void appointMessageOpensItsDetail() {
        // Books first so that a booking message exists.
        MainTest.book(server, 1);

        AppointMessageActivity activity = Robolectric.buildActivity(AppointMessageActivity.class).setup().get();
        item(loaded(activity, 1), 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row's orderid must be passed on as the reservationId extra.
        assertEquals(((com.dramerix.vaccine.patient.entity.MessageAppoint) activity.response.getList().get(0)).orderid,
                next.getStringExtra("reservationId"));
    }

    @Test
    public void dynamicMessageOpensTopicAndAuthor() {
        // Replies from the second mobile so the first one receives a dynamic message, then logs
        // back in as the first.
        TestSupport.login("13800000002");
        ReplyPost reply = new ReplyPost();
        reply.topicId = "3";
        reply.content = "打了";
        await(cb -> BbsApi.getInstance().publishReply(reply, cb));
        TestSupport.login("13800000001");

        DynamicMessageActivity activity = Robolectric.buildActivity(DynamicMessageActivity.class).setup().get();
        View row = item(loaded(activity, 1), 0);
        row.performClick();
        assertEquals(TopicDetailActivity.class.getName(), started(activity));
        row.findViewById(R.id.iv_avatar).performClick();
        assertEquals(PersonalHomepageNewActivity.class.getName(), started(activity));
    }
}
