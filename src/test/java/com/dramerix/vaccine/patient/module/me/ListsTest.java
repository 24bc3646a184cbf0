/*
 * Robolectric tests of the signed-in user's list screens, run against a stub server that starts
 * fresh for each test. Each test seeds data through the app's own API classes or its local draft
 * cache, opens a screen, and waits for a RecyclerView to reach an expected row count. It then taps
 * rows and checks the extras of the activity that each tap starts. Some tests post EventBus events
 * to check that open lists update in place, and that fragments leave the bus when their activity
 * is destroyed. Every test relies on setUp signing in 13800000001 first; the ban test switches
 * users itself.
 */
package com.dramerix.vaccine.patient.module.me;

import static com.dramerix.vaccine.patient.TestSupport.call;
import static com.dramerix.vaccine.patient.TestSupport.started;
import static com.dramerix.vaccine.patient.TestSupport.withText;
import static com.dramerix.vaccine.patient.module.me.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.ArticleApi;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.account.SysNoticeApi;
import com.dramerix.vaccine.patient.cache.TopicDraftCache;
import com.dramerix.vaccine.patient.entity.TopicDraftData;
import com.dramerix.vaccine.patient.entity.TopicPost;
import com.dramerix.vaccine.patient.entity.event.TopicChangeEvent;
import com.dramerix.vaccine.patient.entity.event.TopicFavorChangeEvent;
import com.dramerix.vaccine.patient.module.circle.PersonalHomepageNewActivity;
import com.dramerix.vaccine.patient.module.circle.PublishTopicActivity;
import com.dramerix.vaccine.patient.module.circle.TopicDetailActivity;
import com.dramerix.vaccine.patient.module.main.appointment.AppointDetailActivity;
import com.dramerix.vaccine.patient.module.main.appointment.AppointmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

import de.greenrobot.event.EventBus;
import stub.server.StubServer;

/** My appointments, topics, replies, drafts, collections, follows and bans, as user 1 (bans as the admin, user 2). */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * A fresh stub server per test, so data that one test books, collects or bans never reaches
     * another test.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Signing in here, after the server starts, makes every test begin as user 1; tests that
        // need another user sign in again.
        Screens.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Returns -1 while no adapter is attached, so a polled condition such as count(list) == 2
     * stays false instead of throwing before the screen has loaded.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /**
     * A RecyclerView has no view holders until it is measured and laid out, so this forces a 480
     * by 1600 layout first; position must fall among the rows that fit, or the lookup returns null
     * and the click throws.
     */
    private static void tap(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity a, Class<T> cls) {
        // Returns the first attached fragment of the class; if none is attached it fails the test
        // with the class's simple name.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (T) f;
        throw new AssertionError(cls.getSimpleName());
    }

    @Test
    public void appointmentsLivingAndHistory() {
        // Booking, cancelling, then booking again leaves one living appointment and two in
        // history, which the counts below expect.
        String first = AppointmentTest.book(server, null);
        call(cb -> AppointmentApi.getInstance().cancelAppoint(first, cb));
        String id = AppointmentTest.book(server, null);
        MyLivingAppointActivity living = Robolectric.setupActivity(MyLivingAppointActivity.class);
        TextView place = living.findViewById(R.id.tv_vaccine_place);
        // The place text fills only once the living appointment has loaded, so clicking the card
        // before this would have no reservation to open.
        assertTrue(TestSupport.waitUntil(() -> place.getText().length() > 0));
        living.findViewById(R.id.card_container).performClick();
        assertEquals(id, started(living, AppointDetailActivity.class).getStringExtra("reservationId"));

        withText(living.titleBar, "历史").performClick();
        MyAppointActivity history = open(living, MyAppointActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // History lists both the cancelled and the living booking, hence two rows.
        assertTrue(TestSupport.waitUntil(() -> count(list) == 2));
        tap(list, 0);
        assertNotNull(started(history, AppointDetailActivity.class).getStringExtra("reservationId"));
    }

    @Test
    public void myTopicsAndReplies() {
        MyTopicActivity a = Robolectric.setupActivity(MyTopicActivity.class);
        MyTopicFragment topics = fragment(a, MyTopicFragment.class);
        MyReplyFragment replies = fragment(a, MyReplyFragment.class);
        // Both fragments load on their own, so the test waits for both lists together before
        // tapping either.
        assertTrue(TestSupport.waitUntil(() -> count(topics.recyclerView) == 1 && count(replies.recyclerView) == 1));
        tap(topics.recyclerView, 0);
        assertEquals("3", started(a, TopicDetailActivity.class).getStringExtra("topic_id"));
        tap(replies.recyclerView, 0);
        // Tapping a reply opens the topic it replies to, topic 2, and not topic 3 that the user
        // wrote.
        assertEquals("2", started(a, TopicDetailActivity.class).getStringExtra("topic_id"));

        // A topic published while the list is open shows without a pull-down.
        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class, new Intent()
                .putExtra("circle_id", "1")).setup().get();
        ((TextView) publish.findViewById(R.id.et_title)).setText("新话题标题");
        ((TextView) publish.findViewById(R.id.et_content)).setText("内容");
        withText(publish.titleBar, "发布").performClick();
        // The count goes from 1 to 2 on the already open topic list, with no reload from the test.
        assertTrue(TestSupport.waitUntil(() -> count(topics.recyclerView) == 2));

        // The circle screen deletes the topic and tells the lists.
        call(cb -> BbsApi.getInstance().deleteTopic("3", cb));
        EventBus.getDefault().post(new TopicChangeEvent("3", true));
        // Checked right after post with no waiting, so the fragment must drop the row while it
        // handles the event.
        assertEquals(1, count(topics.recyclerView));
    }

    @Test
    public void draftBoxOpensAndDeletes() {
        String uid = AccountManager.getInstance().getCurrentUser().uid;
        TopicPost post = new TopicPost();
        post.title = "草稿标题";
        post.circleName = "新手爸妈";
        post.time = System.currentTimeMillis();
        post.uid = uid;
        TopicDraftData data = new TopicDraftData();
        data.topicPostMap.put(uid, new ArrayList<>(Collections.singletonList(post)));
        // Drafts are keyed by uid, so the draft is stored under the signed-in user's uid before
        // the box opens; the count below is checked at once because the box reads this local
        // cache.
        new TopicDraftCache().setDraft(data);

        DraftBoxActivity box = Robolectric.setupActivity(DraftBoxActivity.class);
        assertEquals(1, count(box.recyclerView));
        tap(box.recyclerView, 0);
        assertEquals("草稿标题", ((TopicPost) started(box, PublishTopicActivity.class).getSerializableExtra("topic_post")).title);

        // The second argument picks the row, here row 0; the deletion waits for the confirmation
        // dialog.
        new DraftSwipeItemClickListener(box).onItemClick(null, 0, 0, -1);
        Screens.confirm();
        assertEquals(0, count(box.recyclerView));
        // Deleting leaves an empty list under the uid, not a missing key; get(uid) returning null
        // would make this throw.
        assertTrue(new TopicDraftCache().getDraft().topicPostMap.get(uid).isEmpty());
    }

    @Test
    public void collectionsOpenAndCancel() {
        // One collected topic and one collected article give each tab exactly one row.
        call(cb -> BbsApi.getInstance().collectTopic("2", cb));
        call(cb -> new ArticleApi().toggleCollect("1", false, cb));
        ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class).setup();
        MyCollectActivity a = controller.get();
        MyCollectTopicFragment topics = fragment(a, MyCollectTopicFragment.class);
        MyCollectArticleFragment articles = fragment(a, MyCollectArticleFragment.class);
        assertTrue(TestSupport.waitUntil(() -> count(topics.recyclerView) == 1 && count(articles.recyclerView) == 1));
        tap(topics.recyclerView, 0);
        assertEquals("2", started(a, TopicDetailActivity.class).getStringExtra("topic_id"));
        // Collecting another topic does not put the opened one in a second time.
        EventBus.getDefault().post(new TopicFavorChangeEvent("1", true));
        // The list still holds only topic 2.
        assertEquals(1, count(topics.recyclerView));
        tap(articles.recyclerView, 0);
        // The article tap is only checked for starting some activity.
        assertNotNull(shadowOf(a).getNextStartedActivity());

        new TopicDeleteListener(topics).onItemClick(null, 0, 0, -1);
        Screens.confirm();
        // Removal goes through the server, so the test waits rather than checking at once.
        assertTrue(TestSupport.waitUntil(() -> count(topics.recyclerView) == 0));
        new ArticleDeleteListener(articles).onItemClick(null, 0, 0, -1);
        Screens.confirm();
        assertTrue(TestSupport.waitUntil(() -> count(articles.recyclerView) == 0));

        controller.pause().stop().destroy();
        // Destroying the activity must unregister both fragments from the default bus; otherwise
        // later events would reach fragments of a dead screen.
        assertFalse(EventBus.getDefault().isRegistered(topics));
        assertFalse(EventBus.getDefault().isRegistered(articles));
    }

    @Test
    public void fansFollowBackAndOpenHomepage() {
        Activity host = Robolectric.setupActivity(Activity.class);
        MyFansActivity.start(host, "");
        MyFansActivity fansScreen = open(host, MyFansActivity.class);
        RelationListFragment fans = fragment(fansScreen, RelationListFragment.class);
        // The fans fragment registers on the bus while it is shown.
        assertTrue(EventBus.getDefault().isRegistered(fans));
        assertTrue(TestSupport.waitUntil(() -> count(fans.recyclerView) == 2));
        // The server's order of the two fans is not fixed, so the row of fan 3 is looked up in the
        // loaded response rather than assumed to be row 0.
        int row = "3".equals(fans.response.getList().get(0).otherId) ? 0 : 1;
        com.dramerix.vaccine.patient.entity.Attention three = fans.response.getList().get(row);
        assertEquals("0", three.is_attention);
        fans.recyclerView.measure(0, 0);
        fans.recyclerView.layout(0, 0, 480, 1600);
        // The follow button is a child of the row, so the row is laid out and the button clicked
        // directly instead of using tap.
        fans.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_attention).performClick();
        // Following a fan makes the pair mutual; the row's state must say so for the next bind.
        assertTrue(TestSupport.waitUntil(() -> "1".equals(three.is_attention) && "1".equals(three.attentStatus)));

        tap(fans.recyclerView, row);
        assertEquals("3", started(fansScreen, PersonalHomepageNewActivity.class).getStringExtra("uid"));

        MyAttentionActivity.start(host, "");
        RelationListFragment follows = fragment(open(host, MyAttentionActivity.class), RelationListFragment.class);
        // The follow list also loads two rows.
        assertTrue(TestSupport.waitUntil(() -> count(follows.recyclerView) == 2));
    }

    @Test
    public void banAndUnbanThenRecord() {
        // Bans need the admin, user 2.
        Screens.signIn(server, "13800000002");
        Activity host = Robolectric.setupActivity(Activity.class);
        // The third argument is false for the ban form here and true for the unban form below.
        BanToPostSettingActivity.start(host, "1", false, "", "豆豆妈", "6个月");
        BanToPostSettingActivity ban = open(host, BanToPostSettingActivity.class);
        assertFalse(ban.btnSubmit.isEnabled());
        ban.etReason.setText("广告");
        // A reason alone does not enable submit; one of the radio choices is also needed.
        assertFalse(ban.btnSubmit.isEnabled());
        // The counter shows the length of the typed reason, two characters.
        assertEquals("2/50", ban.tvLength.getText().toString());
        ((android.widget.RadioButton) ban.findViewById(R.id.rb_ban_to_post_rb2)).setChecked(true);
        assertTrue(ban.btnSubmit.isEnabled());
        ban.btnSubmit.performClick();
        assertTrue(TestSupport.waitUntil(ban::isFinishing));

        BanToPostSettingActivity.start(host, "1", true, "", "豆豆妈", "6个月");
        BanToPostSettingActivity unban = open(host, BanToPostSettingActivity.class);
        TextView reason = unban.findViewById(R.id.tv_ban_to_post_reason);
        // The unban form loads the current ban's reason from the server, so this waits for the ban
        // just submitted.
        assertTrue(TestSupport.waitUntil(() -> "广告".contentEquals(reason.getText())));
        unban.btnSubmit.performClick();
        Screens.confirm();
        assertTrue(TestSupport.waitUntil(unban::isFinishing));

        // The ban notice goes to user 1's notices, so the test signs back in as user 1 to read
        // them.
        Screens.signIn(server, "13800000001");
        JSONObject notices = call(cb -> new SysNoticeApi().loadSysNotices(null, cb));
        String banId = null;
        for (Object n : notices.getJSONArray("list")) {
            String url = ((JSONObject) n).getString("jump_url");
            // Takes whatever follows ban?id=, whose seven characters give the offset: a jump_url
            // ending in ban?id=42 gives 42. When several notices match, the last one wins.
            if (url != null && url.contains("ban?id=")) banId = url.substring(url.indexOf("ban?id=") + 7);
        }
        BanToPostDetailActivity detail = Robolectric.buildActivity(BanToPostDetailActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), BanToPostDetailActivity.class).putExtra("ban_id", banId)).setup().get();
        TextView detailReason = detail.findViewById(R.id.tv_reason);
        // The detail screen fetches the ban by that id and must show the reason the admin typed.
        assertTrue(TestSupport.waitUntil(() -> "广告".contentEquals(detailReason.getText())));
    }
}
