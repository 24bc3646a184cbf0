package com.dramerix.vaccine.patient.module.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.User;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioGroup;

import com.dramerix.vaccine.patient.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Circle jobs against the stand-in server, each driven from its screen as user 1 (member of circles 1 and 2). */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        User user = new User();
        user.mobile = "13800000001";
        user.pwd = "seed";
        boolean[] done = {false};
        AccountManager.getInstance().loginWithPassword(user, new ToastResponseCallback<User>() {
            @Override
            public void onSuccess(User u) {
                done[0] = true;
            }
        });
        assertTrue(TestSupport.waitUntil(() -> done[0]));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static Intent intent(Class<?> cls, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
    }

    static <T extends android.app.Activity> T open(Class<T> cls, String key, String value) {
        return Robolectric.buildActivity(cls, intent(cls, key, value)).setup().get();
    }

    static void click(android.app.Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void topicDetailRepliesAndReply() {
        TopicDetailActivity a = open(TopicDetailActivity.class, "topic_id", "2");
        assertTrue(TestSupport.waitUntil(() -> a.topicDetail != null && a.replyList.getList().size() == 2));
        assertEquals("宝宝接种后发烧怎么办", a.topicDetail.title);
        a.findViewById(R.id.tv_topic_reply).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) d.findViewById(R.id.edit_reply_content)).setText("谢谢");
        click(d, R.id.tv_reply_send);
        assertTrue(TestSupport.waitUntil(() -> a.replyList.getList().size() == 3));
        assertEquals("谢谢", a.replyList.getList().get(2).content);
    }

    @Test
    public void voteOnce() {
        TopicDetailActivity a = open(TopicDetailActivity.class, "topic_id", "3");
        assertTrue(TestSupport.waitUntil(() -> a.topicDetail != null && a.topicDetail.voteInfo != null));
        String voteId = a.topicDetail.voteInfo.voteId;
        a.submitVote(voteId, a.topicDetail.voteInfo.voteItems.get(0).itemId);
        assertTrue(TestSupport.waitUntil(() -> a.topicDetail.voteInfo.voteTotalCount == 1));
        a.submitVote(voteId, a.topicDetail.voteInfo.voteItems.get(1).itemId);
        TestSupport.waitUntil(() -> false);
        assertEquals(1, a.topicDetail.voteInfo.voteTotalCount);
        assertEquals(1, a.topicDetail.voteInfo.voteItems.get(0).voteCount);
    }

    @Test
    public void replyMenuReportsReply() {
        TopicDetailActivity a = open(TopicDetailActivity.class, "topic_id", "2");
        assertTrue(TestSupport.waitUntil(() -> a.replyList.getList().size() == 2));
        a.showReplyMenu(a.replyList.getList().get(0));
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_del_reply).getVisibility());
        click(menu, R.id.tv_report_reply);
        Intent next = shadowOf(a).getNextStartedActivity();
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class, next).setup().get();
        RadioGroup group = r.findViewById(R.id.rg_report);
        assertTrue(TestSupport.waitUntil(() -> group.getChildCount() == 7));
        group.check(group.getChildAt(2).getId());
        r.submitButton.performClick();
        assertTrue(TestSupport.waitUntil(r::isFinishing));
    }

    @Test
    public void circlePageLoadsTopics() {
        CircleListActivity a = Robolectric.buildActivity(CircleListActivity.class, intent(CircleListActivity.class, "circle_id", "1")).setup().get();
        assertTrue(TestSupport.waitUntil(() -> a.circleList != null && !a.topicResponse.isListEmpty()));
        assertEquals("新手爸妈", a.circleList.name);
        assertTrue(a.joined);
    }
}
