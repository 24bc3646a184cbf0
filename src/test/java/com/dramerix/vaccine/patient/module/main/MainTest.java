/*
 * Exercises splash routing, the main screen's tabs and home page, and the vaccine screens against
 * a stub server started before each test and stopped after it. Shared helpers log in through the
 * app's own password login and wait for an activity's next start while advancing the main looper.
 * Another helper books an appointment through the app's API, reading the SMS code that the stub
 * server records. The splash tests cover routing by first-launch prefs and login state, the
 * offline dialog that leads to system settings, and a cached advertisement with tap, skip and
 * timeout paths.
 */
package com.dramerix.vaccine.patient.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.entity.AppConfig;
import com.dramerix.vaccine.patient.entity.Home;
import com.dramerix.vaccine.patient.entity.SubmitAppoint;
import com.dramerix.vaccine.patient.module.main.appointment.HospitalListActivity;
import com.dramerix.vaccine.patient.entity.User;
import com.dramerix.vaccine.patient.module.me.FirstLoginActivity;
import com.dramerix.vaccine.patient.module.me.FirstSetBabyInfoActivity;
import com.dramerix.vaccine.patient.module.me.PwdLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Grants both storage permissions up front, so code that checks them proceeds without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** Logs in a seed parent (with a baby) through the app's own password login. */
    static void login(String mobile) {
        User user = new User();
        user.mobile = mobile;
        user.pwd = "seed";
        AccountManager.getInstance().loginWithPassword(user, new ToastResponseCallback<User>());
        // Login is complete only once the current user reports bindChild; a timeout makes
        // waitUntil return false and fails the assertion.
        assertTrue(TestSupport.waitUntil(() -> AccountManager.getInstance().getCurrentUser().bindChild));
    }

    /** Time passes on the main looper until the activity starts another. */
    static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda hand back the intent it finds, since captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> {
            // Each poll advances 100 ms of looper time, so that starts posted with a delay, such
            // as those after a splash pause, get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        // The waitUntil result is ignored here, so this returns null on timeout and the callers
        // assert on it.
        return next[0];
    }

    /**
     * Builds a fresh splash, waits for the activity it starts, requires that the splash finishes,
     * and returns the started class name.
     */
    private static String splashRoute() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    @Test
    public void splashRoutesByLoginState() {
        // With empty prefs and no login the splash routes to FirstLoginActivity, and by then it
        // has loaded the app config.
        assertEquals(FirstLoginActivity.class.getName(), splashRoute());
        assertNotNull(AppConfigManager.getInstance().getAppConfig());

        // Marking the first login as done and the password as set sends a logged-out user to the
        // password login instead.
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "key_isfirst_login", false);
        PrefsUtil.putBoolean(RuntimeEnvironment.getApplication(), "key_has_setpwd", true);
        assertEquals(PwdLoginActivity.class.getName(), splashRoute());

        User fresh = new User();
        fresh.mobile = "13900000009";
        AccountManager.getInstance().sendSmsCode(fresh.mobile, 1, new ToastResponseCallback());
        assertTrue(TestSupport.waitUntil(() -> server.lastSmsCode(fresh.mobile) != null));
        // The stub server records the code it would have texted, so the test reads the code from
        // the server.
        fresh.verify_code = server.lastSmsCode(fresh.mobile);
        AccountManager.getInstance().loginWithFastCode(fresh, new ToastResponseCallback<User>());
        assertTrue(TestSupport.waitUntil(() -> AccountManager.getInstance().isLoggedIn()));
        // A new number logged in by SMS code has no baby bound yet, so it routes to baby setup.
        assertEquals(FirstSetBabyInfoActivity.class.getName(), splashRoute());

        // The seed parent has a baby, so the splash goes straight to the main screen.
        login("13800000001");
        assertEquals(MainActivity.class.getName(), splashRoute());
    }

    @Test
    public void splashOfflineOffersSettingsAndRetriesOnReturn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows its offline dialog, and its OK button starts the
        // system settings screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_ok).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

        // Restores a connected Wi-Fi network before the splash gets control back.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Returning from settings with RESULT_CANCELED still makes the splash retry, and with
        // nobody logged in it routes to FirstLoginActivity.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(FirstLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashShowsCachedAdWithLinkSkipAndTimeout() {
        login("13800000001");
        // This first run fetches the config that carries the ad; the wait then requires the
        // download to finish and the image file to exist, because adSplash needs the file cached.
        assertEquals(MainActivity.class.getName(), splashRoute());
        AppConfig.Advertisement ad = AppConfigManager.getInstance().getAdvertisement();
        assertTrue(TestSupport.waitUntil(() -> !AppConfigManager.getInstance().isDownloading()
                && new File(AppConfigManager.getImagePath(ad.imgUrl)).exists()));

        SplashActivity tap = adSplash();
        tap.findViewById(R.id.adView).performClick();
        // Tapping the ad starts the link page first and then the main screen, so the two reads
        // take them in that order.
        Intent link = shadowOf(tap).getNextStartedActivity(), main = shadowOf(tap).getNextStartedActivity();
        assertEquals(ad.hoplinks, link.getStringExtra("shareUrl"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        SplashActivity skip = adSplash();
        // The skip button ends the ad at once and finishes the splash.
        skip.findViewById(R.id.btnAd).performClick();
        assertTrue(skip.isFinishing());
        SplashActivity timeout = adSplash();
        // Advancing the looper by the ad's durations value, taken as milliseconds, is enough to
        // finish the splash with no tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ad.durations));
        assertTrue(timeout.isFinishing());
    }

    /** A start with the ad's file cached, run until the ad and its skip button show. */
    private static SplashActivity adSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View skip = splash.findViewById(R.id.btnAd);
        // Advances the looper in 100 ms steps until the skip button shows, which means the cached
        // image was loaded and the countdown started.
        assertTrue(TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return skip.getVisibility() == View.VISIBLE;
        }));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.adView).getVisibility());
        assertFalse(splash.isFinishing());
        return splash;
    }

    @Test
    public void mainOpensTutorialOnce() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first main screen after login starts the tutorial.
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // A second instance must start nothing or something other than the tutorial, so the
        // tutorial opens only once.
        Intent again = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity();
        assertTrue(again == null || !again.getComponent().getClassName().equals(TutorialActivity.class.getName()));
    }

    @Test
    public void tabsFollowTitleBarAndDoubleBackExits() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager_main);
        // The title bar is hidden on page 0, shown on page 1 and hidden again on page 3, following
        // the selected tab.
        assertEquals(View.GONE, main.titleBar.getVisibility());

        main.findViewById(R.id.tab_container_1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.titleBar.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_home_1_checked).getVisibility());
        // Only the selected tab's checked marker is visible; the others become INVISIBLE rather
        // than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tab_home_0_checked).getVisibility());

        main.findViewById(R.id.tab_container_3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.GONE, main.titleBar.getVisibility());

        // The first back press only shows a toast and leaves the activity open; a second press
        // with no looper time advanced in between finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeShowsBabyAndBookingState() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains every intent started on creation, such as the tutorial, so later reads see only
        // what the taps start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the tutorial of a fresh install
        }
        TextView name = main.findViewById(R.id.tv_baby_name);
        assertTrue(TestSupport.waitUntil(() -> "豆豆".contentEquals(name.getText())));
        TextView age = main.findViewById(R.id.tv_baby_age);
        assertTrue(age.getText().length() > 0);
        View book = main.findViewById(R.id.btn_appoint);
        // The seed baby has no booking yet, so the book button shows and the already-booked button
        // stays GONE.
        assertTrue(TestSupport.waitUntil(() -> book.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, main.findViewById(R.id.btn_already_appoint).getVisibility());
        assertTrue(((ViewGroup) main.findViewById(R.id.ll_vaccine_free_list)).getChildCount() > 0);

        // The free-vaccine row opens the vaccine book screen and passes the period name along.
        main.findViewById(R.id.ll_vaccine_free).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VaccineBookActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getStringExtra("period_name"));

        book.performClick();
        assertEquals(HospitalListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // After booking one day ahead, a new main screen shows the already-booked button and sets
        // its header view.
        book(server, 1);
        MainActivity booked = Robolectric.buildActivity(MainActivity.class).setup().get();
        View already = booked.findViewById(R.id.btn_already_appoint);
        assertTrue(TestSupport.waitUntil(() -> already.getVisibility() == View.VISIBLE && booked.headerView != null));
    }

    /** Books period 7 of the logged-in seed parent's baby at site 3 (open every day until 23:59) that many days ahead, in the afternoon, through the app's API. */
    public static void book(StubServer server, int days) {
        SubmitAppoint appoint = new SubmitAppoint();
        appoint.hospital_id = "3";
        appoint.period = 7;
        appoint.timeRange = 7;
        // LocalDate.toString gives the ISO yyyy-MM-dd form used for the booking date.
        appoint.date = LocalDate.now().plusDays(days).toString();
        String mobile = AccountManager.getInstance().getCurrentUser().mobile;
        // The booking needs a fresh SMS code for the logged-in mobile, which is read back from the
        // stub server as in login.
        AccountManager.getInstance().sendSmsCode(mobile, AccountManager.STATE_CLOSED, new ToastResponseCallback());
        assertTrue(TestSupport.waitUntil(() -> server.lastSmsCode(mobile) != null));
        appoint.code = server.lastSmsCode(mobile);
        // Only onSuccess sets the flag; any failure is left to the toast callback and shows up
        // here as a wait timeout.
        boolean[] done = {false};
        AppointmentApi.getInstance().reserve(appoint, new ToastResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }
        });
        assertTrue(TestSupport.waitUntil(() -> done[0]));
    }

    @Test
    public void vaccineBookListsEveryAgeGroup() {
        // With a period name of 1岁 the screen still lists all 15 entries, one for every age group.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VaccineBookActivity.class).putExtra("period_name", "1岁");
        VaccineBookActivity activity = Robolectric.buildActivity(VaccineBookActivity.class, intent).setup().get();
        BaseRecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15));
    }

    @Test
    public void vaccineDetailHasThreeTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VaccineDetailActivity.class).putExtra("vaccine_id", "101");
        // The pager gets its three tabs during setup, but the message icon appears later, so its
        // visibility is checked only after a wait.
        ActivityController<VaccineDetailActivity> c = Robolectric.buildActivity(VaccineDetailActivity.class, intent).setup();
        ViewPager pager = c.get().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(TestSupport.waitUntil(() -> c.get().findViewById(R.id.common_message_icon) != null));
        assertEquals(View.GONE, c.get().findViewById(R.id.common_message_icon).getVisibility());
    }

    @Test
    public void homeKeepsTwoOfEachKindAndEnlargesOnlyAgeDigits() {
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Takes the first fragment as the home page, the one the main screen opens on.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestSupport.waitUntil(() -> home.home != null));
        Home data = home.home;
        // Replaces the loaded home data with a fixed age and six vaccines, three of type 1 and
        // three of type 0, and re-renders it, so each list can be checked against its cap of two.
        data.babyInfoDto.age = "1岁3个月5天";
        data.vaccines = new ArrayList<>();
        for (int type : new int[]{1, 1, 1, 0, 0, 0}) {
            Home.VaccinesEntity v = new Home.VaccinesEntity();
            v.vaccineName = "疫苗" + data.vaccines.size();
            v.type = type;
            data.vaccines.add(v);
        }
        home.showHome(data);
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_vaccine_cost_list)).getChildCount());
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.ll_vaccine_free_list)).getChildCount());
        Spanned age = (Spanned) ((TextView) main.findViewById(R.id.tv_baby_age)).getText();
        RelativeSizeSpan[] spans = age.getSpans(0, age.length(), RelativeSizeSpan.class);
        assertTrue(spans.length > 0);
        // Every enlarged span must cover digits only, so for 1岁3个月5天 the spans cover 1, 3 and 5
        // while the unit characters keep the normal size.
        for (RelativeSizeSpan span : spans) {
            assertTrue(age.subSequence(age.getSpanStart(span), age.getSpanEnd(span)).toString().matches("\\d+"));
        }
    }
}
