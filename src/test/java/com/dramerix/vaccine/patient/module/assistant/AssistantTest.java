/*
 * Covers the assistant screen for a reservation booked through the app's own API calls against the
 * local StubServer. book() logs in, waits for the child binding, picks a period and a working day,
 * gets an SMS code from the server's records and reserves. assistantOfNewBooking() then turns that
 * reservation into the intent the home page's assistant entry starts. The tests walk the menu, the
 * hospital, appointment and survey pages, the home button, a detail reply arriving after the
 * screen has stopped, and an unknown reservation that closes the screen.
 */
package com.dramerix.vaccine.patient.module.assistant;

import static com.dramerix.vaccine.patient.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.entity.SubmitAppoint;
import com.dramerix.vaccine.patient.helper.HomePageNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import stub.server.StubServer;

/** The assistant opened for a booked reservation: menu, hospital and nearby pages, survey, back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** User 1 logs in and books the first open day at hospital 1; returns the reservation id. */
    private String book() {
        String mobile = "13800000001";
        TestSupport.login(mobile);
        AccountManager.getInstance().fetchBabyInfo(new ToastResponseCallback());
        assertTrue(TestSupport.waitUntil(() -> AccountManager.getInstance().getCurrentUser().bindChild));
        // The first usable period is taken. The schedule request uses that period together with
        // hospital "1".
        List<JSONObject> periods = call(cb -> AppointmentApi.getInstance().getUsableVaccines(cb));
        SubmitAppoint appoint = new SubmitAppoint();
        appoint.hospital_id = "1";
        appoint.period = periods.get(0).getIntValue("period");
        JSONObject dates = call(cb -> AppointmentApi.getInstance().getScheduleDates("" + appoint.period, "1", cb));
        for (Object d : dates.getJSONArray("content")) {
            JSONObject day = (JSONObject) d;
            // Keeps the first working day that is not today. The appoint.date == null test stops
            // later days from replacing it. If no day qualifies, the date stays null.
            if (day.getIntValue("is_work") == 1 && appoint.date == null && !day.getString("date").equals(LocalDate.now().toString())) appoint.date = day.getString("date");
        }
        appoint.timeRange = 9;
        call(cb -> AccountManager.getInstance().sendSmsCode(mobile, 3, cb));
        // The code is read from what the server recorded for this mobile, so it matches the code
        // that sendSmsCode just issued.
        appoint.code = server.lastSmsCode(mobile);
        JSONObject result = call(cb -> AppointmentApi.getInstance().reserve(appoint, cb));
        return result.getString("reservation_id");
    }

    /**
     * Unlike TestSupport.withText, the view must also be shown, which requires every ancestor to
     * be visible. Text on hidden pages does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns "" while the view does not exist yet, so polling conditions can call it before a
     * page is inflated.
     */
    private static String text(AssistantHomeActivity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** Books an appointment and taps the home page's assistant entry; returns the intent it starts. */
    private Intent assistantOfNewBooking() {
        String id = book();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // HomePageNavigator.show returns the entry view. Clicking it starts the assistant through
        // the throwaway host activity.
        HomePageNavigator.show(host, 0, id, "OrderDetail").performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void menuPagesAndSurvey() {
        Intent intent = assistantOfNewBooking();
        AssistantHomeActivity activity = Robolectric.buildActivity(AssistantHomeActivity.class, intent).setup().get();

        BaseRecyclerView menu = activity.findViewById(R.id.recycler_view);
        // frames() runs inside the condition, so each poll also lets layout happen until the
        // menu's six rows are children.
        assertTrue(TestSupport.waitUntil(() -> { frames(); return menu != null && menu.getChildCount() == 6; }));
        assertEquals("豆豆", text(activity, R.id.tv_baby_name));
        assertEquals(View.INVISIBLE, activity.indicator.getVisibility());

        // Menu row 3 moves the pager to page 3 and reveals the home button, while the indicator
        // stays invisible.
        menu.findViewHolderForAdapterPosition(3).itemView.performClick();
        frames();
        ViewPager pager = activity.findViewById(R.id.assistant_pager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.homeButton.getVisibility());
        // The route text holds a line break only once the hospital detail has loaded, so waiting
        // for "\n" waits for that reply.
        assertTrue(TestSupport.waitUntil(() -> text(activity, R.id.tv_hospital_route).contains("\n")));
        assertEquals("城东社区卫生服务中心", text(activity, R.id.tv_hospital_title));
        assertEquals("地铁1号线和平路站\n12路,28路到和平路站", text(activity, R.id.tv_hospital_route));
        assertTrue(TestSupport.waitUntil(() -> text(activity, R.id.tv_nearby3).length() > 0));
        assertEquals("快客便利店：城东区和平路6号", text(activity, R.id.tv_nearby1));
        assertEquals("建设银行ATM：城东区和平路12号", text(activity, R.id.tv_nearby3));
        assertTrue(TestSupport.waitUntil(() -> text(activity, R.id.tv_yimiao_month).length() > 0));

        pager.setCurrentItem(1);
        frames();
        assertEquals("16:00\n17:00", text(activity, R.id.tv_appoint_time));
        pager.setCurrentItem(5);
        frames();
        ViewGroup surveys = activity.findViewById(R.id.ll_surveys);
        // Page 5 holds the survey, with three questions loaded from the server.
        assertTrue(TestSupport.waitUntil(() -> surveys.getChildCount() == 3));
        View submit = activity.findViewById(R.id.btn_submit);
        for (int i = 0; i < 3; i++) {
            // Submit stays disabled until every question has an answer. It is checked before each
            // of the three answers.
            assertTrue(!submit.isEnabled());
            ((RadioGroup) surveys.getChildAt(i).findViewById(R.id.rg_survey_options)).check(R.id.rd_survey_option1);
        }
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Once the survey is accepted, the submit button is removed from the layout (GONE).
        assertTrue(TestSupport.waitUntil(() -> submit.getVisibility() == View.GONE));

        activity.homeButton.performClick();
        frames();
        assertEquals(View.INVISIBLE, activity.indicator.getVisibility());
        assertEquals(View.GONE, activity.homeButton.getVisibility());

        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        frames();
        // Reopening the survey after submission shows the thank-you text and no questions.
        assertTrue(TestSupport.waitUntil(() -> shows(activity.findViewById(R.id.ll_content), "问卷已提交，感谢您的参与")));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ll_surveys)).getChildCount());
    }

    @Test
    public void detailArrivingAfterTheAppWentToTheBackgroundShowsTheMenu() {
        Intent intent = assistantOfNewBooking();
        AssistantHomeActivity activity;
        // The server answers only after the screen has stopped and saved its state.
        synchronized (server) {
            // The activity is created, paused, stopped and has its state saved while this thread
            // holds the server's monitor. The monitor is released only after saveInstanceState
            // returns.
            activity = Robolectric.buildActivity(AssistantHomeActivity.class, intent).setup().pause().stop().saveInstanceState(new Bundle()).get();
        }
        // The fragment must still be added into frame_content even though the activity's state was
        // already saved.
        assertTrue(TestSupport.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_content) != null));
    }

    @Test
    public void unknownReservationClosesTheAssistant() {
        TestSupport.login("13800000001");
        // No reservation exists with id "0", and the screen is expected to finish by itself.
        Intent intent = new Intent().putExtra("id", "0");
        AssistantHomeActivity activity = Robolectric.buildActivity(AssistantHomeActivity.class, intent).setup().get();
        assertTrue(TestSupport.waitUntil(activity::isFinishing));
    }
}
