/*
 * End-to-end tests of the circle features against the local StubServer. setUp starts a new server
 * and logs in user 1 before each test. Screens are built with Robolectric, driven through their
 * views, dialogs and listeners, and the tests then poll until server replies have updated the
 * activity fields they check. Helpers such as open, next, dialog and settle are shared by every
 * test. Started activities are taken from the shadow's queue in the order they were started.
 */
package com.dramerix.vaccine.patient.module.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.ReplyPost;
import com.dramerix.vaccine.patient.entity.TopicPost;
import com.dramerix.vaccine.patient.entity.User;
import com.dramerix.vaccine.patient.module.main.MainActivity;
import com.dramerix.vaccine.patient.service.LetterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import stub.server.StubServer;

/** Circle jobs against the stand-in server, each driven from its screen; user 1 is in circles 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Every test begins signed in as user 1. Tests that need user 2 log in again part-way
        // through.
        TestSupport.login("13800000001");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Builds the activity with one string extra and runs setup(), which takes it through create,
     * start and resume.
     */
    static <T extends Activity> T open(Class<T> cls, String key, String value) {
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value)).setup().get();
    }

    /**
     * Pops the next activity start, checks that it targets cls and builds the screen from that
     * intent. If nothing was started, intent is null and this throws.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fails with a NullPointerException if the dialog has no view with that id.
     */
    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Lets replies to requests already sent arrive (about a second). */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Copies a bundled PNG resource into a temporary file, so an upload reads a real image file.
     * Only the thumbnail path is set on the model.
     */
    static PhotoModel photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        Files.write(file.toPath(), Files.readAllBytes(new File("src/main/res/mipmap-mdpi/ic_pic_add.png").toPath()));
        PhotoModel model = new PhotoModel();
        model.setThumbPath(file.getPath());
        return model;
    }

    static MyCircleFragment circleTab(MainActivity main) {
        main.findViewById(R.id.tab_container_1).performClick();
        ViewPager pager = main.findViewById(R.id.circle_home_pager);
        // The circle pager's adapter exposes its owning fragment. The first child fragment of that
        // owner is taken to be the my-circles page.
        return (MyCircleFragment) ((CircleHomePagerAdapter) pager.getAdapter()).owner.getChildFragmentManager().getFragments().get(0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void circleTabShowsMyCirclesAndMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCircleFragment my = circleTab(main);
        // Waits for both the home data and a non-empty topic list before counting circles and
        // banners.
        assertTrue(TestSupport.waitUntil(() -> my.homeData != null && !my.topicResponse.isListEmpty()));
        assertEquals(3, my.homeData.myCircleList.size());
        assertEquals(2, my.homeData.bannerList.size());
        // Checking tab 1 must move the circle pager to page 1.
        main.setTabChecked(1, true);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.circle_home_pager)).getCurrentItem());
    }

    @Test
    public void firstVisitCardSetsNicknameAndAvatar() throws Exception {
        User fresh = new User();
        fresh.mobile = "13900000007";
        AccountManager.getInstance().sendSmsCode(fresh.mobile, 1, new ToastResponseCallback());
        assertTrue(TestSupport.waitUntil(() -> server.lastSmsCode(fresh.mobile) != null));
        fresh.verify_code = server.lastSmsCode(fresh.mobile);
        boolean[] done = {false};
        AccountManager.getInstance().loginWithFastCode(fresh, new ToastResponseCallback<User>() {
            @Override
            public void onSuccess(User u) {
                done[0] = true;
            }
        });
        assertTrue(TestSupport.waitUntil(() -> done[0]));
        MyCircleFragment my = circleTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(TestSupport.waitUntil(() -> my.dialog != null && my.dialog.isShowing()));
        View submit = my.dialog.findViewById(R.id.btn_start_circle);
        // Submit is disabled until a nickname has been typed.
        assertFalse(submit.isEnabled());
        ((EditText) my.dialog.findViewById(R.id.et_nickname)).setText("新手妈妈");
        assertTrue(submit.isEnabled());
        // The photo is handed over directly, as if the picker had returned it.
        new PhotoPickCallback(my).onPhotos(Collections.singletonList(photo()));
        submit.performClick();
        assertTrue(TestSupport.waitUntil(() -> !my.dialog.isShowing()));
        assertEquals("新手妈妈", AccountManager.getInstance().getCurrentUser().nickname);
        // The avatar must be the URL of the uploaded file, not the local path.
        assertTrue(AccountManager.getInstance().getCurrentUser().avatar.startsWith("http://cdn.example/"));
    }

    @Test
    public void moreCirclesJoinSortedCircle() {
        MoreCircleActivity a = Robolectric.setupActivity(MoreCircleActivity.class);
        MoreCircleFragment more = (MoreCircleFragment) a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestSupport.waitUntil(() -> more.radioGroup.getChildCount() == 3));
        // check(1) selects the button whose id is 1, and the pager follows to page 1.
        more.radioGroup.check(1);
        assertEquals(1, more.viewPager.getCurrentItem());
        CategoryCircleFragment page = (CategoryCircleFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CategoryCircleFragment && ((CategoryCircleFragment) f).categoryPos == 1).findFirst().get();
        assertTrue(TestSupport.waitUntil(() -> page.circles.size() == 1));
        // The row is built straight from the adapter rather than laid out, so its join button can
        // be clicked without a layout pass.
        android.widget.ListView list = page.getRootView().findViewById(R.id.custListView);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tv_more_circle_join).performClick();
        assertTrue(TestSupport.waitUntil(() -> page.circles.get(0).ifAttent == 1));
    }

    @Test
    public void circlePageJoinDialogCancelDoesNothingAndPullsAreNotSwapped() {
        CircleListActivity a = open(CircleListActivity.class, "circle_id", "3");
        assertTrue(TestSupport.waitUntil(() -> a.circleList != null && a.topicResponse.getList().size() == 1));
        assertFalse(a.joined);
        a.findViewById(R.id.iv_topic_publish).performClick();
        click(dialog(), R.id.common_dialog_cancel);
        settle();
        assertFalse(a.joined);
        assertNull(shadowOf(a).getNextStartedActivity());

        // Clearing circleList shows which pull reloads it: the header pull must set it again.
        a.circleList = null;
        a.onHeaderRefresh(a.pullView);
        assertTrue(TestSupport.waitUntil(() -> a.circleList != null));
        settle();
        assertEquals(1, a.topicResponse.getList().size());
        com.dramerix.vaccine.patient.entity.CircleList loaded = a.circleList;
        a.circleList = null;
        // A footer pull only loads more topics and must leave circleList null. This shows the two
        // handlers are not swapped.
        a.onFooterRefresh(a.pullView);
        settle();
        assertNull(a.circleList);
        // The loaded circle is put back, so the later publish tap sees a circle again.
        a.circleList = loaded;

        a.findViewById(R.id.iv_topic_publish).performClick();
        click(dialog(), R.id.common_dialog_ok);
        assertTrue(TestSupport.waitUntil(() -> a.joined));
        Intent publish = shadowOf(a).getNextStartedActivity();
        assertEquals(PublishTopicActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen receives the id of the circle that was just joined.
        assertEquals("3", publish.getStringExtra("circle_id"));
    }

    @Test
    public void circlePageNewIntentLoadsNewCircleAndInfoLeaves() {
        org.robolectric.android.controller.ActivityController<CircleListActivity> c = Robolectric.buildActivity(CircleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleListActivity.class).putExtra("circle_id", "1")).setup();
        CircleListActivity a = c.get();
        assertTrue(TestSupport.waitUntil(() -> a.circleList != null));
        // newIntent switches the open screen to circle 2, and its name must change once that
        // circle loads.
        c.newIntent(new Intent(a, CircleListActivity.class).putExtra("circle_id", "2"));
        assertTrue(TestSupport.waitUntil(() -> "疫苗接种".equals(a.circleList.name)));

        CircleInfoActivity info = open(CircleInfoActivity.class, "circle_id", "2");
        assertTrue(TestSupport.waitUntil(() -> info.circleInfo != null));
        info.findViewById(R.id.btn_join).performClick();
        assertTrue(TestSupport.waitUntil(() -> !info.joined));
        // Leaving circle 2 on the info screen must also clear joined on the list screen that is
        // still open.
        assertTrue(TestSupport.waitUntil(() -> !a.joined));
    }

    @Test
    public void topicDetailRepliesAndReplyToReply() {
        TopicDetailActivity a = open(TopicDetailActivity.class, "topic_id", "2");
        assertTrue(TestSupport.waitUntil(() -> a.topicDetail != null && a.replyList.getList().size() == 2));
        assertEquals("宝宝接种后发烧怎么办", a.topicDetail.title);
        // Replying to the second reply must add a third reply that refers to floor 2 and must
        // close the reply dialog.
        a.showReplyDialog(a.replyList.getList().get(1));
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.edit_reply_content)).setText("谢谢");
        click(d, R.id.tv_reply_send);
        assertTrue(TestSupport.waitUntil(() -> a.replyList.getList().size() == 3));
        assertEquals("谢谢", a.replyList.getList().get(2).content);
        assertEquals(2, a.replyList.getList().get(2).referCommentInfo.floor);
        assertFalse(d.isShowing());
        // Switching to the louzhu tab sets descending order and is expected to leave no replies
        // for this topic.
        a.tabGroup.check(R.id.rd_topic_louzhu);
        assertTrue(TestSupport.waitUntil(() -> a.sortDesc && a.replyList.getList().isEmpty()));
    }

    @Test
    public void repliesPageByFloor() {
        int[] sent = {0};
        // Posts 23 replies to topic 4 and waits until all of them succeed, so floors 1 to 23
        // exist.
        for (int i = 0; i < 23; i++) {
            ReplyPost post = new ReplyPost();
            post.topicId = "4";
            post.content = "第" + i;
            BbsApi.getInstance().publishReply(post, new ToastResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    sent[0]++;
                }
            });
        }
        assertTrue(TestSupport.waitUntil(() -> sent[0] == 23));
        TopicDetailActivity a = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("topic_id", "4").putExtra("floor", 22)).setup().get();
        assertTrue(TestSupport.waitUntil(() -> !a.replyList.getList().isEmpty()));
        assertEquals(21, a.replyList.getList().get(0).floor);
        assertTrue(a.hasLateFloors());
        // A header pull loads the earlier floors until the list holds all 23, starting at floor 1.
        new TopicLoadMoreListener(a).onHeaderRefresh(a.refreshLayout);
        assertTrue(TestSupport.waitUntil(() -> a.replyList.getList().size() == 23));
        assertEquals(1, a.replyList.getList().get(0).floor);
        assertFalse(a.hasLateFloors());
    }

    @Test
    public void voteOnce() {
        TopicDetailActivity a = open(TopicDetailActivity.class, "topic_id", "3");
        assertTrue(TestSupport.waitUntil(() -> a.topicDetail != null && a.topicDetail.voteInfo != null));
        String voteId = a.topicDetail.voteInfo.voteId;
        // The first vote raises the total to 1. A second vote on another item must be refused with
        // a toast and change no counts.
        a.submitVote(voteId, a.topicDetail.voteInfo.voteItems.get(0).itemId);
        assertTrue(TestSupport.waitUntil(() -> a.topicDetail.voteInfo.voteTotalCount == 1));
        a.submitVote(voteId, a.topicDetail.voteInfo.voteItems.get(1).itemId);
        assertTrue(TestSupport.waitUntil(() -> toast() != null && toast().contains("投")));
        assertEquals(1, a.topicDetail.voteInfo.voteTotalCount);
        assertEquals(1, a.topicDetail.voteInfo.voteItems.get(0).voteCount);
    }

    @Test
    public void replyMenuAdminDeletesAndUserReports() {
        TopicDetailActivity a = open(TopicDetailActivity.class, "topic_id", "2");
        assertTrue(TestSupport.waitUntil(() -> a.replyList.getList().size() == 2));
        // For user 1, the reply menu hides delete. Reporting opens ReportActivity, and the test
        // picks the third of seven reasons.
        a.showReplyMenu(a.replyList.getList().get(0));
        Dialog menu = dialog();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_del_reply).getVisibility());
        click(menu, R.id.tv_report_reply);
        ReportActivity r = next(a, ReportActivity.class);
        RadioGroup group = r.findViewById(R.id.rg_report);
        assertTrue(TestSupport.waitUntil(() -> group.getChildCount() == 7));
        group.check(group.getChildAt(2).getId());
        r.submitButton.performClick();
        assertTrue(TestSupport.waitUntil(r::isFinishing));

        // User 2 does see delete. Confirming it sets the first reply's status to 2.
        TestSupport.login("13800000002");
        TopicDetailActivity b = open(TopicDetailActivity.class, "topic_id", "2");
        assertTrue(TestSupport.waitUntil(() -> b.replyList.getList().size() == 2));
        b.showReplyMenu(b.replyList.getList().get(0));
        click(dialog(), R.id.tv_del_reply);
        click(dialog(), R.id.common_dialog_ok);
        assertTrue(TestSupport.waitUntil(() -> b.replyList.getList().get(0).status == 2));
    }

    @Test
    public void topicSheetCollectsSharesAndDeletesOwnTopic() {
        TopicDetailActivity a = open(TopicDetailActivity.class, "topic_id", "3");
        assertTrue(TestSupport.waitUntil(() -> a.topicDetail != null));
        a.menuView.performClick();
        ViewGroup ctrl = dialog().findViewById(R.id.ll_topic_ctrl);
        // The topic sheet has three controls: the first collects, the second deletes after a
        // confirm.
        assertEquals(3, ctrl.getChildCount());
        ctrl.getChildAt(0).performClick();
        assertTrue(TestSupport.waitUntil(() -> a.topicDetail.isCollected));

        a.menuView.performClick();
        RecyclerView share = dialog().findViewById(R.id.recycler_view_share);
        // The dialog's share list is measured and laid out by hand (480 by 200 pixels) so that its
        // first target has a view holder.
        share.measure(0, 0);
        share.layout(0, 0, 480, 200);
        share.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(TestSupport.waitUntil(() -> toast() != null && toast().contains("分享")));

        a.menuView.performClick();
        ((ViewGroup) dialog().findViewById(R.id.ll_topic_ctrl)).getChildAt(1).performClick();
        click(dialog(), R.id.common_dialog_ok);
        // Deleting the user's own topic finishes the detail screen.
        assertTrue(TestSupport.waitUntil(a::isFinishing));
    }

    /**
     * Opens the vote editor from the publish screen and fills its first options.length rows. The
     * 800-pixel layout makes those rows exist. With no options, it only opens the editor.
     */
    static VoteAddActivity addVote(PublishTopicActivity a, String... options) {
        a.findViewById(R.id.ll_vote_container).performClick();
        VoteAddActivity vote = next(a, VoteAddActivity.class);
        RecyclerView rows = vote.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        for (int i = 0; i < options.length; i++) {
            ((EditText) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.et_content)).setText(options[i]);
        }
        return vote;
    }

    @Test
    public void publishTopicWithPhotoAndVote() throws Exception {
        PublishTopicActivity a = open(PublishTopicActivity.class, "circle_id", "1");
        ((EditText) a.findViewById(R.id.et_title)).setText("新话题标题");
        a.contentInput.setText("内容");
        new PhotoPickCallback2(a).onPhotos(new ArrayList<>(Collections.singletonList(photo())));
        VoteAddActivity vote = addVote(a, "是", "否");
        vote.findViewById(R.id.tv_save).performClick();
        // The editor's result is handed back by hand with receiveResult, using the intent the
        // editor set on saving.
        shadowOf(a).receiveResult(new Intent(a, VoteAddActivity.class), Activity.RESULT_OK, shadowOf(vote).getResultIntent());

        a.rightButton.performClick();
        assertTrue(TestSupport.waitUntil(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The posted topic keeps both options in order. Its image is the uploaded URL with a
        // thumbnail size suffix.
        assertEquals(Arrays.asList("是", "否"), a.pendingPost.voteItems);
        assertTrue(a.pendingPost.imgs.get(0).matches("http://cdn\\.example/\\d+\\.jpg\\?imageView2/1/w/\\d+/h/\\d+"));
        CircleListActivity circle = open(CircleListActivity.class, "circle_id", "1");
        // Circle 1 then lists three topics, with the new vote topic first.
        assertTrue(TestSupport.waitUntil(() -> circle.topicResponse.getList().size() == 3));
        assertTrue(circle.topicResponse.getList().get(0).isVote);
    }

    @Test
    public void voteEditorChecksOptionsAndClearsVote() {
        PublishTopicActivity a = open(PublishTopicActivity.class, "circle_id", "1");
        VoteAddActivity vote = addVote(a, "是", "");
        // Saving with an empty second option is rejected with a toast. An option over twenty
        // characters gets a different toast.
        vote.findViewById(R.id.tv_save).performClick();
        assertEquals("至少需要填写2个选项", toast());
        addVote(a, "是", "这个选项超过了二十个字这个选项超过了二十个字").findViewById(R.id.tv_save).performClick();
        assertEquals("选项不超过20字", toast());
        vote = addVote(a, "是", "否");
        vote.findViewById(R.id.tv_save).performClick();
        shadowOf(a).receiveResult(new Intent(a, VoteAddActivity.class), Activity.RESULT_OK, shadowOf(vote).getResultIntent());
        TextView tips = a.findViewById(R.id.tv_vote_tips);
        // A valid vote, returned to the publish screen, changes its vote tips text.
        assertEquals("投票已添加，点击编辑", tips.getText().toString());

        VoteAddActivity edit = addVote(a);
        // The clear action on the editor, once confirmed, removes the vote and resets the tips
        // text.
        new VoteClearClickListener(edit, R.mipmap.ic_trash).performAction(new View(edit));
        click(dialog(), R.id.common_dialog_ok);
        assertEquals("发起投票", tips.getText().toString());
    }

    @Test
    public void draftKeptAndRestoredThenDroppedOnPublish() {
        PublishTopicActivity a = open(PublishTopicActivity.class, "circle_id", "2");
        ((EditText) a.findViewById(R.id.et_title)).setText("草稿标题");
        a.contentInput.setText("草稿内容");
        // Back with unsaved text offers a dialog, and its save button keeps the draft and finishes
        // the screen.
        a.onBackPressed();
        click(dialog(), R.id.tv_save);
        assertTrue(a.isFinishing());

        PublishTopicActivity b = open(PublishTopicActivity.class, "circle_id", "2");
        // The draft is kept per circle: circle 2 restores it, while circle 1 opens empty.
        assertEquals("草稿标题", ((EditText) b.findViewById(R.id.et_title)).getText().toString());
        assertEquals("草稿内容", b.contentInput.getText().toString());
        assertEquals("", ((EditText) open(PublishTopicActivity.class, "circle_id", "1").findViewById(R.id.et_title)).getText().toString());
        b.rightButton.performClick();
        assertTrue(TestSupport.waitUntil(b::isFinishing));
        // Publishing from the restored draft drops it, so circle 2 opens empty afterwards.
        assertEquals("", ((EditText) open(PublishTopicActivity.class, "circle_id", "2").findViewById(R.id.et_title)).getText().toString());
    }

    @Test
    public void draftFromBoxJoinsCircleBeforePublishing() {
        TopicPost post = new TopicPost();
        // A draft from the draft box names circle 3, which user 1 has not joined. The position
        // extra marks it as a draft-box entry.
        post.circlrId = "3";
        post.circleName = "2025年宝宝";
        post.title = "草稿箱里的话题";
        post.content = "内容";
        PublishTopicActivity a = Robolectric.buildActivity(PublishTopicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PublishTopicActivity.class).putExtra("topic_post", post).putExtra("position", 0)).setup().get();
        a.rightButton.performClick();
        // Publishing first asks to join. The test waits for that confirm dialog, accepts it, and
        // the topic is posted after the join.
        assertTrue(TestSupport.waitUntil(() -> dialog().findViewById(R.id.common_dialog_ok) != null));
        click(dialog(), R.id.common_dialog_ok);
        assertTrue(TestSupport.waitUntil(a::isFinishing));
        CircleListActivity circle = open(CircleListActivity.class, "circle_id", "3");
        // Circle 3 must now show user 1 as joined and hold two topics.
        assertTrue(TestSupport.waitUntil(() -> circle.joined && circle.topicResponse.getList().size() == 2));
    }

    @Test
    public void replyAvatarOpensHomepageThatFollowsAndOpensLetters() {
        TopicDetailActivity topic = open(TopicDetailActivity.class, "topic_id", "2");
        assertTrue(TestSupport.waitUntil(() -> topic.replyList.getList().size() == 2));
        topic.recyclerView.measure(0, 0);
        // A 4000-pixel-high layout puts every row on screen. The loop keeps the last avatar it
        // finds, which belongs to the last reply.
        topic.recyclerView.layout(0, 0, 480, 4000);
        View avatar = null; // the last reply's, user 2's
        for (int i = 0; i < topic.recyclerView.getChildCount(); i++) {
            View found = topic.recyclerView.getChildAt(i).findViewById(R.id.iv_avatar);
            if (found != null) avatar = found;
        }
        avatar.performClick();
        PersonalHomepageNewActivity a = next(topic, PersonalHomepageNewActivity.class);
        // User 1 already follows user 2, so the follow icon in the header is hidden. The follow
        // button then toggles off and on.
        assertTrue(TestSupport.waitUntil(() -> a.userHome != null && a.followed));
        assertEquals("圈子管理员", a.userHome.nickName);
        assertEquals(View.GONE, a.headerView.findViewById(R.id.iv_follow).getVisibility());
        a.followButton.performClick();
        assertTrue(TestSupport.waitUntil(() -> !a.followed));
        a.followButton.performClick();
        assertTrue(TestSupport.waitUntil(() -> a.followed));
        a.findViewById(R.id.rb_tab_reply).performClick();
        // The reply tab loads user 2's replies, one in all.
        assertTrue(TestSupport.waitUntil(() -> a.replies != null && a.replies.size() == 1));
        a.findViewById(R.id.tv_letter).performClick();
        LetterActivity letters = next(a, LetterActivity.class);
        // The letter button opens a conversation whose title bar shows user 2's nickname.
        assertTrue(TestSupport.withText(letters.titleBar, "圈子管理员") != null);
    }

    /** The first row of the signed-in user's letter list: nickname, last letter and unread badge ("" when hidden). */
    static String firstConversation() {
        // A new list activity is built on each call, so the rows always come from a fresh server
        // load.
        RecyclerView list = Robolectric.setupActivity(PersonalLetterListActivity.class).findViewById(R.id.recycler_view);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() > 0));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView badge = row.findViewById(R.id.tv_no_read);
        // With the badge hidden, the result ends with a trailing space, for example "name text ".
        return ((TextView) row.findViewById(R.id.tv_nickname)).getText() + " " + ((TextView) row.findViewById(R.id.tv_content)).getText()
                + " " + (badge.getVisibility() == View.VISIBLE ? badge.getText() : "");
    }

    @Test
    public void letterRoundTrip() {
        // User 1 starts with one unread letter from user 2.
        assertEquals("圈子管理员 你好，帖子已置顶。 1", firstConversation());
        LetterActivity a = open(LetterActivity.class, "uid", "2");
        assertTrue(TestSupport.waitUntil(() -> a.letters.size() == 1));
        ((EditText) a.findViewById(R.id.et_content)).setText("收到，谢谢！");
        a.sendView.performClick();
        assertTrue(TestSupport.waitUntil(() -> a.letters.size() == 2));
        assertEquals("收到，谢谢！", a.letters.get(1).content);
        // After replying, user 1's row shows the new letter with no badge, while user 2 sees it as
        // one unread letter.
        assertEquals("圈子管理员 收到，谢谢！ ", firstConversation());
        TestSupport.login("13800000002");
        assertEquals("豆豆妈 收到，谢谢！ 1", firstConversation());
    }

    @Test
    public void letterListReadsAllAndDeletes() {
        PersonalLetterListActivity a = Robolectric.setupActivity(PersonalLetterListActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        click(dialog(), R.id.common_dialog_ok);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1));
    }

    @Test
    public void letterThreadPullsOlderPageSendsAndDeletes() {
        for (int i = 0; i < 21; i++) {
            String content = "第" + i + "封";
            TestSupport.call(cb -> LetterService.getInstance().sendLetter("2", content, cb));
        }
        LetterActivity a = open(LetterActivity.class, "uid", "2");
        assertTrue(TestSupport.waitUntil(() -> a.letters.size() == 20));
        // One header pull loads the older letters, so the list holds all 22 starting with the
        // oldest. A second pull finds nothing more and leaves 22.
        new LetterRefreshListener(a).onHeaderRefresh(a.pullView);
        assertTrue(TestSupport.waitUntil(() -> a.letters.size() == 22));
        assertEquals("你好，帖子已置顶。", a.letters.get(0).content);
        assertEquals("第0封", a.letters.get(1).content);
        new LetterRefreshListener(a).onHeaderRefresh(a.pullView);
        settle();
        assertEquals(22, a.letters.size());

        ((EditText) a.findViewById(R.id.et_content)).setText("你好");
        // Sending takes the list back to the newest 20 letters, with the new one last, at index
        // 19.
        a.sendView.performClick();
        assertTrue(TestSupport.waitUntil(() -> a.letters.size() == 20 && "你好".equals(a.letters.get(19).content)));
        assertEquals("0", a.letters.get(19).uid);
        // Entering edit mode shows the delete view. Checking item 19 and deleting removes the new
        // letter, so the previous last letter moves back to index 19 and the delete view hides.
        new EditModeClickListener(a, R.mipmap.ic_trash).performAction(null);
        assertEquals(View.VISIBLE, a.deleteView.getVisibility());
        new LetterCheckListener(a).onItemChecked(19, true);
        a.deleteView.performClick();
        assertTrue(TestSupport.waitUntil(() -> "第20封".equals(a.letters.get(19).content)));
        assertEquals(View.GONE, a.deleteView.getVisibility());
    }
}
