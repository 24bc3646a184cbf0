/*
 * Robolectric tests of the profile and baby screens, signed in as user 1 against a fresh stub
 * server. Screens that another screen would start are opened from the intent it started, and their
 * results are fed back by hand where the caller must react. Tests cover the monthly nickname
 * limit, gender and mobile change, baby name, gender and photo, deleting and adding babies up to
 * the server's limit of three, and the me tab's entry rows. Server refusals are checked through
 * the latest toast and by the screen staying open.
 */
package com.dramerix.vaccine.patient.module.me;

import static com.dramerix.vaccine.patient.module.me.Screens.code;
import static com.dramerix.vaccine.patient.module.me.Screens.open;
import static com.dramerix.vaccine.patient.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.dramerix.vaccine.patient.entity.User;
import com.dramerix.vaccine.patient.entity.event.BabyBirthdayChangeEvent;
import com.dramerix.vaccine.patient.module.main.MainActivity;
import com.dramerix.vaccine.patient.service.BabyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import de.greenrobot.event.EventBus;
import stub.server.StubServer;

/** Profile and baby jobs as user 1 (13800000001, baby 豆豆). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Counts BabyBirthdayChangeEvent posts on the default bus; the baby test expects exactly one
     * after a gender change.
     */
    public static class Listener {
        int events;

        public void onEvent(BabyBirthdayChangeEvent event) {
            events++;
        }
    }

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        Screens.signIn(server, "13800000001");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Reads a TextView's text; the view must exist on the activity, or the cast and call throw.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void nicknameOncePerMonth() {
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = controller.get();
        // User 1 may still change the nickname this month, so the row starts enabled.
        assertTrue(info.findViewById(R.id.ll_name).isEnabled());
        info.findViewById(R.id.ll_name).performClick();
        // Building SetNameActivity from the intent the row started keeps the extras the caller
        // passed, such as the current nickname.
        Intent request = started(info, SetNameActivity.class);
        SetNameActivity set = Robolectric.buildActivity(SetNameActivity.class, request).setup().get();
        assertEquals("豆豆妈", set.nicknameEdit.getText().toString());
        // Confirm stays disabled while the name equals the current one.
        assertFalse(set.confirmButton.isEnabled());
        set.nicknameEdit.setText("橙子妈");
        assertTrue(set.confirmButton.isEnabled());
        set.confirmButton.performClick();
        Screens.confirm();
        assertTrue(TestSupport.waitUntil(set::isFinishing));
        Intent result = shadowOf(set).getResultIntent();
        assertFalse(result.getBooleanExtra("nickname_enable", true));
        // Robolectric does not return results between activities by itself, so the result is
        // delivered to the caller by hand.
        shadowOf(info).receiveResult(request, Activity.RESULT_OK, result);
        // Pausing and resuming the caller redraws it with the new name.
        controller.pause().resume();
        assertEquals("橙子妈", text(info, R.id.tv_nickname));
        // After one change the row turns off for the rest of the month.
        assertFalse(info.findViewById(R.id.ll_name).isEnabled());

        // The server refuses a second change within the month; the screen stays open.
        SetNameActivity again = Robolectric.buildActivity(SetNameActivity.class,
                new Intent(info, SetNameActivity.class).putExtra("nickname", "橙子妈")).setup().get();
        again.nicknameEdit.setText("橙橙妈");
        ShadowToast.reset();
        again.confirmButton.performClick();
        Screens.confirm();
        // The refusal text comes back from the server after the confirmation dialog.
        assertTrue(TestSupport.waitUntil(() -> "昵称每月只能修改一次".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
    }

    @Test
    public void genderAndMobile() {
        UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
        assertEquals("女", text(info, R.id.tv_sex));
        info.findViewById(R.id.ll_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_male).performClick();
        assertTrue(TestSupport.waitUntil(() -> "男".equals(text(info, R.id.tv_sex))));

        info.findViewById(R.id.tv_mobile_modify).performClick();
        CheckVerifyCodeActivity check = open(info, CheckVerifyCodeActivity.class);
        // The tip masks the middle four digits of the mobile.
        assertEquals("请输入138****0001手机短信验证码", text(check, R.id.tv_tip));
        // The code from sign-in must exist, since old.equals is called on it; it lets the wait
        // below spot the fresh code.
        String old = server.lastSmsCode("13800000001");
        check.sendSmsView.performClick();
        assertTrue(TestSupport.waitUntil(() -> !old.equals(server.lastSmsCode("13800000001"))));
        check.codeInput.setText(server.lastSmsCode("13800000001"));
        check.submitButton.performClick();
        ModifyMobileActivity modify = open(check, ModifyMobileActivity.class);
        modify.mobileInput.setText("13900000011");
        modify.sendSmsView.performClick();
        modify.codeInput.setText(code(server, "13900000011"));
        modify.nextButton.performClick();
        assertTrue(TestSupport.waitUntil(modify::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // The new number is written to the signed-in user.
        assertEquals("13900000011", AccountManager.getInstance().getCurrentUser().mobile);
    }

    @Test
    public void babyNameGenderAndPhoto() throws Exception {
        // Registered before the screen opens, and unregistered in finally so a failed assertion
        // does not leave it on the shared default bus.
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            BabyInfoActivity baby = Robolectric.setupActivity(BabyInfoActivity.class);
            assertTrue(TestSupport.waitUntil(() -> "豆豆".equals(text(baby, R.id.tv_nickname))));
            baby.findViewById(R.id.ll_name).performClick();
            SetBabyNameActivity name = open(baby, SetBabyNameActivity.class);
            assertFalse(name.confirmButton.isEnabled());
            name.nameEdit.setText("豆豆豆");
            name.confirmButton.performClick();
            assertTrue(TestSupport.waitUntil(name::isFinishing));
            // The name screen hands the new name back in its result intent under nickname.
            assertEquals("豆豆豆", shadowOf(name).getResultIntent().getStringExtra("nickname"));

            // A gender change redraws the page, tells the home page, and leaves the page open.
            baby.findViewById(R.id.ll_sex).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_male).performClick();
            assertTrue(TestSupport.waitUntil(() -> listener.events == 1));
            assertEquals("男", text(baby, R.id.tv_gender));
            assertFalse(baby.isFinishing());

            // The baby's photo goes to the baby, not to the user's avatar.
            String avatar = AccountManager.getInstance().getCurrentUser().avatar;
            // Feeds the picked temp file to the callback the photo picker would call.
            new PhotoPickCallback(baby).onPhotos(Collections.singletonList(photo()));
            User user = AccountManager.getInstance().getCurrentUser();
            // The upload result is a numbered .jpg address from the stub server, stored on the
            // baby.
            assertTrue(TestSupport.waitUntil(() -> user.getBabyInfo().photo != null && user.getBabyInfo().photo.matches("http://cdn\\.example/\\d+\\.jpg")));
            assertEquals(avatar, AccountManager.getInstance().getCurrentUser().avatar);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    /** A picked photo: a small JPEG file as its thumbnail. */
    private static PhotoModel photo() throws Exception {
        // A real file, since the upload reads the thumbnail path from disk.
        File photo = File.createTempFile("baby", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, (byte) 0xff, (byte) 0xd9});
        PhotoModel model = new PhotoModel();
        model.setThumbPath(photo.getPath());
        return model;
    }

    @Test
    public void firstBabyFromTheOlderBabyList() {
        // 13900000012 starts with three babies, two after the deletion below.
        Screens.signIn(server, "13900000012");
        MyBabyListActivity list = Robolectric.setupActivity(MyBabyListActivity.class);
        // The swipe menu's delete, once confirmed, removes the row it was opened on.
        new BabySwipeItemClickListener(list).onItemClick(null, 1, 0, -1);
        Screens.confirm();
        assertEquals(2, list.adapter.getItemCount());
        // After row 1 goes, the former third baby moves up to index 1.
        assertEquals("babyName+2", list.babyList.get(1).babyName);
        list.findViewById(R.id.btn_add_baby).performClick();
        AddBabyInfoActivity add = open(list, AddBabyInfoActivity.class);
        assertFalse(add.btnAddBaby.isEnabled());
        ((TextView) add.findViewById(R.id.et_nickname)).setText("小米");
        assertTrue(add.btnAddBaby.isEnabled());
        add.findViewById(R.id.ll_birthday).performClick();
        // Confirming the date dialog without changes must fill both the form's birthday and its
        // label with the same value.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(add.babyInfo.birthday, text(add, R.id.tv_birthday));
        add.btnAddBaby.performClick();
        assertTrue(TestSupport.waitUntil(add::isFinishing));
        // The first baby added becomes the user's current baby.
        assertEquals("小米", AccountManager.getInstance().getCurrentUser().getBabyInfo().babyName);
    }

    @Test
    public void addSecondBaby() throws Exception {
        BabyListActivity list = Robolectric.setupActivity(BabyListActivity.class);
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.recycler_view);
        // User 1 starts with one baby.
        assertTrue(TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 1));
        list.findViewById(R.id.btn_add_baby).performClick();
        BabyAddActivity add = open(list, BabyAddActivity.class);
        // The photo's upload closes its loading dialog once it is done.
        add.onActivityResult(3001, Activity.RESULT_OK, new Intent().putExtra("imgUrlList", new ArrayList<>(Collections.singletonList(photo()))));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is shown at once, before the upload returns.
        assertTrue(loading.isShowing());
        assertTrue(TestSupport.waitUntil(() -> !loading.isShowing()));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_nickname)).setText("二宝");
        add.findViewById(R.id.btn_add_baby).performClick();
        assertTrue(TestSupport.waitUntil(add::isFinishing));
        // The list behind the form refreshes to two rows once the form closes.
        assertTrue(TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 2));

        // With three babies the server refuses a fourth, and the form stays open for another try.
        BabyInfo third = new BabyInfo();
        third.babyName = "三宝";
        third.gender = "1";
        third.birthday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Adds a third baby directly through the service, with today as its birthday, so the form
        // below is the fourth try.
        TestSupport.call(cb -> BabyService.getInstance().addBaby(third, cb));
        BabyAddActivity fourth = Robolectric.setupActivity(BabyAddActivity.class);
        ((TextView) fourth.findViewById(R.id.et_nickname)).setText("四宝");
        fourth.findViewById(R.id.btn_add_baby).performClick();
        // Both must hold: the refusal is shown and the loading dialog is closed, not left
        // spinning.
        assertTrue(TestSupport.waitUntil(() -> "最多添加3个宝宝".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(fourth.isFinishing());
    }

    @Test
    public void meTabShowsUserAndOpensEveryScreen() {
        // A stale local nickname; the tab must show the server's 豆豆妈, so it reloads the user
        // rather than drawing the cached one.
        AccountManager.getInstance().getCurrentUser().nickname = "旧名";
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("position", 3)).setup().get();
        assertTrue(TestSupport.waitUntil(() -> "豆豆妈".equals(text(main, R.id.tv_name))));
        assertEquals(AccountManager.getInstance().getCurrentUser().fansCount, text(main, R.id.tv_fans));
        // Empties the started-activity queue so each check below sees only the activity its own
        // click started.
        shadowOf(main).clearNextStartedActivities();
        ((android.view.View) main.findViewById(R.id.tv_name).getParent()).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // rows and screens are matched by index; each row's click must start the screen at the
        // same index.
        int[] rows = {R.id.ll_attention, R.id.ll_fans, R.id.my_babyinfo_ll, R.id.my_appoint_ll, R.id.my_topic_ll, R.id.my_fav_ll, R.id.my_about_ll, R.id.my_setting_ll};
        Class<?>[] screens = {MyAttentionActivity.class, MyFansActivity.class, BabyInfoActivity.class, MyLivingAppointActivity.class,
                MyTopicActivity.class, MyCollectActivity.class, AboutUsActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
