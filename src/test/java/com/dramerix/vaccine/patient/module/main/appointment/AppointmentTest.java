/*
 * Exercises the appointment screens end to end against a fresh StubServer, logged in before each
 * test. The main path runs from the home booking button through the hospital list, form, vaccine
 * and date pickers and SMS verification to the detail screen. Other tests cover slot labels and
 * selection, the code screen's countdown and six-digit rule, cancel and reschedule from a detail,
 * and the hospital and map screens. Static helpers open activities, follow the intents an activity
 * started, hand child results back to parents, and book over the API without the UI.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import static com.dramerix.vaccine.patient.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.TestSupport;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.ScheduleTimeResponse;
import com.dramerix.vaccine.patient.entity.SubmitAppoint;
import com.dramerix.vaccine.patient.entity.User;
import com.dramerix.vaccine.patient.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

/** Booking, its rules, cancel, reschedule and the hospital screens, against the stand-in server as user 1. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
    /**
     * Mobile that setUp logs in as; submitCode and book read the SMS code the server recorded for
     * this number.
     */
    public static final String MOBILE = "13800000001";
    StubServer server;

    /**
     * Each test starts with its own server and a login as MOBILE, with a bound child loaded.
     */
    @Before
    public void setUp() {
        server = TestSupport.startServer();
        User user = new User();
        user.mobile = MOBILE;
        user.pwd = "seed";
        login(user);
    }

    /** Logs in afresh (the account singleton outlives a test and its server) and loads the baby. */
    public static void login(User user) {
        // One flag per request, index 0 for login and index 1 for the baby fetch; an array is used
        // because the anonymous callbacks can only capture effectively final locals.
        boolean[] done = new boolean[2];
        AccountManager.getInstance().loginWithPassword(user, new ToastResponseCallback<User>() {
            @Override public void onFinish() { done[0] = true; }
        });
        // The baby fetch is only started after the login callback has finished.
        assertTrue(TestSupport.waitUntil(() -> done[0]));
        AccountManager.getInstance().fetchBabyInfo(new ToastResponseCallback() {
            @Override public void onFinish() { done[1] = true; }
        });
        // Waits for the callback and also for the current user to report a bound child, so later
        // steps start from that state.
        assertTrue(TestSupport.waitUntil(() -> done[1] && AccountManager.getInstance().getCurrentUser().bindChild));
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // The condition is true at once and the result is ignored, so callers wait for their own
        // conditions on what the screen loads.
        TestSupport.waitUntil(() -> true);
        return activity;
    }

    /** The next screen of that class started (the record is app-wide: others, e.g. the tutorial, are skipped), opened. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Fails the test at once if no start of that class was recorded.
        Intent intent = TestSupport.started(from, cls);
        assertNotNull(intent);
        return open(cls, intent);
    }

    /** Hands the finished child's result back to the parent, as the system does. */
    static void back(Activity parent, Activity child) {
        Intent request;
        // Pops started-for-result requests off the parent in order until one targets the child's
        // class; earlier requests are dropped, and the loop relies on a matching one being there.
        do {
            request = shadowOf(parent).getNextStartedActivityForResult().intent;
        } while (!child.getClass().getName().equals(request.getComponent().getClassName()));
        // Delivers the child's result code and data to the parent's onActivityResult, matched to
        // the popped request.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** A booking's detail screen, loaded with its cancel and change buttons. */
    static AppointDetailActivity detail(String id) {
        // The booking id travels in the "reservationId" extra.
        AppointDetailActivity detail = open(AppointDetailActivity.class, intent(AppointDetailActivity.class).putExtra("reservationId", id));
        // The button row showing is taken as the sign that the detail has loaded.
        assertTrue(TestSupport.waitUntil(() -> detail.findViewById(R.id.ll_btn_container).getVisibility() == View.VISIBLE));
        return detail;
    }

    static int id(String name) {
        // Resolves ids such as schedule_status_tv3 by name for the numbered slot rows;
        // getIdentifier gives 0 for an unknown name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the slots of a day and taps the first bookable row; returns its row index (1..6). */
    static int pickFreeSlot(AppointDateActivity date) {
        assertTrue(TestSupport.waitUntil(() -> date.scheduleCard.getVisibility() == View.VISIBLE));
        // Scans rows 1 to 6 in order and taps the first whose status is the bookable label, which
        // must enable confirm. For example, with rows 1 and 2 full and row 3 free, row 3 is tapped
        // and 3 returned.
        for (int i = 1; i <= 6; i++) {
            if ("有号".equals(text(date, id("schedule_status_tv" + i)))) {
                date.findViewById(id("schedule_time_rl" + i)).performClick();
                assertTrue(date.findViewById(R.id.btn_confirm).isEnabled());
                return i;
            }
        }
        throw new AssertionError("no free slot");
    }

    /** Enters the SMS code sent to the user and submits it. */
    void submitCode(AppointVerifyCodeActivity verify) {
        // Waits until the server holds a code for MOBILE and the send button is disabled by its
        // countdown, so the code read next comes from this screen's send.
        assertTrue(TestSupport.waitUntil(() -> server.lastSmsCode(MOBILE) != null && !verify.sendSmsView.isEnabled()));
        verify.codeInput.setText(server.lastSmsCode(MOBILE));
        verify.submitButton.performClick();
    }

    /** Books hospital 1 through the API for that date (null: the first open day); returns the reservation id. */
    public static String book(StubServer server, String date) {
        // Uses the first usable vaccine period, so the list must not be empty.
        List<JSONObject> periods = call(cb -> AppointmentApi.getInstance().getUsableVaccines(cb));
        SubmitAppoint appoint = new SubmitAppoint();
        appoint.hospital_id = "1";
        appoint.period = periods.get(0).getIntValue("period");
        JSONObject dates = call(cb -> AppointmentApi.getInstance().getScheduleDates("" + appoint.period, "1", cb));
        // Once date is set the condition is false, so a null date becomes the first day with
        // is_work 1, and a given date is kept.
        for (Object d : dates.getJSONArray("content")) {
            if (date == null && ((JSONObject) d).getIntValue("is_work") == 1) date = ((JSONObject) d).getString("date");
        }
        appoint.date = date;
        // Always books the first time range of the day.
        appoint.timeRange = 1;
        // Requests a code with type 5 for MOBILE and reads it back from the server's record
        // instead of from an SMS.
        call(cb -> AccountManager.getInstance().sendSmsCode(MOBILE, 5, cb));
        appoint.code = server.lastSmsCode(MOBILE);
        JSONObject result = call(cb -> AppointmentApi.getInstance().reserve(appoint, cb));
        // A null reserve result gives a null id.
        return result == null ? null : result.getString("reservation_id");
    }

    @Test
    public void bookFromHomeToDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View book = main.findViewById(R.id.btn_appoint);
        // The book button only appears once the home screen has loaded its state.
        assertTrue(TestSupport.waitUntil(() -> book.getVisibility() == View.VISIBLE));
        book.performClick();
        HospitalListActivity list = next(main, HospitalListActivity.class);
        // Row 0 needs both an adapter and a bound view holder before it can be tapped.
        assertTrue(TestSupport.waitUntil(() -> list.adapter != null && list.listView.findViewHolderForAdapterPosition(0) != null));
        list.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a hospital finishes the list, and the form is then found among the intents the
        // list started.
        assertTrue(list.isFinishing());

        AppointActivity form = next(list, AppointActivity.class);
        assertEquals("城东社区卫生服务中心", text(form, R.id.tv_vaccinesites_name));
        form.findViewById(R.id.ll_vaccine_detail).performClick();
        SelectVaccineActivity select = next(form, SelectVaccineActivity.class);
        assertTrue(TestSupport.waitUntil(() -> select.vaccines != null));
        // Leaves the vaccine list without choosing; the form then shows the list's periodName
        // followed by the vaccine suffix.
        select.onBackPressed();
        back(form, select);
        assertEquals(select.periodName + "疫苗", text(form, R.id.tv_period_name));

        // Submitting before a time is chosen only shows the prompt toast.
        form.findViewById(R.id.btn_appoint).performClick();
        assertEquals("请选择接种时间", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_vaccine_time).performClick();
        AppointDateActivity date = next(form, AppointDateActivity.class);
        pickFreeSlot(date);
        date.findViewById(R.id.btn_confirm).performClick();
        // Confirm sets the date screen's result, and back delivers it, so the form's time text
        // starts with the chosen date.
        back(form, date);
        assertTrue(text(form, R.id.tv_vaccine_time).startsWith(date.selectedDate));

        form.findViewById(R.id.btn_appoint).performClick();
        AppointVerifyCodeActivity verify = next(form, AppointVerifyCodeActivity.class);
        submitCode(verify);
        AppointDetailActivity detail = next(verify, AppointDetailActivity.class);
        // The verify screen sets RESULT_OK when it opens the detail.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(TestSupport.waitUntil(() -> "城东社区卫生服务中心".equals(detail.placeText.getText().toString())));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_know).getVisibility());
        // The server's living reservation must be the same booking the detail shows.
        JSONObject living = call(cb -> VaccineApi.getInstance().loadLivingReservations(null, cb));
        assertEquals(detail.reservationId, living.getJSONObject("info").getString("id"));

        // home now shows the booking; tapping it again offers its detail
        View booked = main.findViewById(R.id.btn_already_appoint);
        assertTrue(TestSupport.waitUntil(() -> booked.getVisibility() == View.VISIBLE));
        booked.performClick();
        // Tapping the booked button again opens a dialog; the wait covers the dialog and its
        // detail button both existing.
        assertTrue(TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_detail) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_detail).performClick();
        assertEquals(detail.reservationId, next(main, AppointDetailActivity.class).reservationId);
    }

    @Test
    public void slotStatesAndDayTaps() {
        Intent start = intent(AppointDateActivity.class).putExtra("hospital_id", "1");
        AppointDateActivity date = open(AppointDateActivity.class, start);
        // A free slot is picked first so that confirm starts enabled.
        pickFreeSlot(date);
        // a tapped work day becomes the chosen date and reloads its slots; a day without work is not tappable
        String other = date.markedDates.get(1);
        tapDay(date, other);
        assertEquals(other, date.selectedDate);
        // Loading the new day clears the selection, so confirm turns off.
        assertTrue(TestSupport.waitUntil(() -> !date.findViewById(R.id.btn_confirm).isEnabled()));

        // A built schedule: morning slots 1 to 3 with status 1, 2 and 3, all working, and one
        // afternoon slot at range 7 that is not working. The asserts pin status 1 to the full
        // label, 2 to the tight label and 3 to the free label, and the idle afternoon slot shows
        // in row 4 with the suspended text.
        ScheduleTimeResponse day = new ScheduleTimeResponse();
        day.am = Arrays.asList(slot(1, 1, 1), slot(2, 2, 1), slot(3, 3, 1));
        day.pm = Arrays.asList(slot(7, 3, 0));
        date.showSchedule(day);
        assertEquals("约满", text(date, R.id.schedule_status_tv1));
        assertEquals("紧张", text(date, R.id.schedule_status_tv2));
        assertEquals("有号", text(date, R.id.schedule_status_tv3));
        assertEquals("暂时停诊", text(date, R.id.schedule_time_tv4));
        // Taps on full row 1 and suspended row 4 select nothing, so confirm stays off.
        date.findViewById(R.id.schedule_time_rl1).performClick();
        date.findViewById(R.id.schedule_time_rl4).performClick();
        assertFalse(date.findViewById(R.id.btn_confirm).isEnabled());
        date.findViewById(R.id.schedule_time_rl2).performClick();
        assertTrue(date.findViewById(R.id.btn_confirm).isEnabled());
        assertEquals(View.VISIBLE, date.findViewById(R.id.schedule_select_iv2).getVisibility());
        // A later tap on a full row keeps the earlier selection of row 2.
        date.findViewById(R.id.schedule_time_rl1).performClick();
        assertEquals(View.VISIBLE, date.findViewById(R.id.schedule_select_iv2).getVisibility());
        assertEquals(View.GONE, date.findViewById(R.id.schedule_select_iv1).getVisibility());
    }

    /** Taps a day of the calendar, turning it to the day's month first (it shows one month at a time). */
    static void tapDay(AppointDateActivity date, String day) {
        View calendar = date.findViewById(R.id.ll_calendar);
        // Presses the "&gt;" control at most three times, stopping once a view tagged with the day
        // exists; a day more than three months ahead is not reached, and the final lookup then
        // returns null.
        for (int i = 0; i < 3 && calendar.findViewWithTag(day) == null; i++) {
            ArrayList<View> next = new ArrayList<>();
            // The first view whose text contains "&gt;" is taken as the next-month control.
            calendar.findViewsWithText(next, ">", View.FIND_VIEWS_WITH_TEXT);
            next.get(0).performClick();
        }
        calendar.findViewWithTag(day).performClick();
    }

    static ScheduleTimeResponse.ScheduleTime slot(int range, int status, int work) {
        ScheduleTimeResponse.ScheduleTime t = new ScheduleTimeResponse.ScheduleTime();
        t.timeRange = range;
        t.status = status;
        t.is_work = work;
        // timeShow is "slot" plus the range, so rows can be told apart.
        t.timeShow = "slot" + range;
        return t;
    }

    @Test
    public void codeCountdownAndSixDigits() {
        SubmitAppoint appoint = new SubmitAppoint();
        appoint.hospital_id = "1";
        Intent start = intent(AppointVerifyCodeActivity.class).putExtra("extra_submit_appoint", appoint);
        AppointVerifyCodeActivity verify = open(AppointVerifyCodeActivity.class, start);
        // Opening the screen sends a code at once, so the button shows a countdown in seconds and
        // is disabled.
        assertTrue(TestSupport.waitUntil(() -> verify.sendSmsView.getText().toString().endsWith("秒")));
        assertFalse(verify.sendSmsView.isEnabled());
        // The tip shows the number with part of it masked.
        assertTrue(text(verify, R.id.tv_tip).contains("****"));
        // Advances the main looper by 61 simulated seconds, past the countdown, without a real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("点击重发验证码", verify.sendSmsView.getText().toString());
        assertTrue(verify.sendSmsView.isEnabled());

        // Submit turns on only at six characters: five leave it off, six turn it on.
        assertFalse(verify.submitButton.isEnabled());
        verify.codeInput.setText("12345");
        assertFalse(verify.submitButton.isEnabled());
        verify.codeInput.setText("000000");
        assertTrue(verify.submitButton.isEnabled());
        // Reset so the wait only sees a toast raised by this submit; the rejected code leaves the
        // screen open.
        ShadowToast.reset();
        verify.submitButton.performClick();
        assertTrue(TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertFalse(verify.isFinishing());
    }

    @Test
    public void cancelFromDetail() {
        String id = book(server, null);
        AppointDetailActivity detail = detail(id);
        detail.findViewById(R.id.ll_place).performClick();
        // Tapping the place opens the hospital screen for hospital 1, the one book used.
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("hospital_id"));
        detail.findViewById(R.id.btn_cancel).performClick();
        // The dialog's confirm button shares the id btn_cancel with the detail's button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // After the cancel completes the badge shows, the buttons hide, and the server reports
        // status 3.
        assertTrue(TestSupport.waitUntil(() -> detail.findViewById(R.id.iv_badge).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_btn_container).getVisibility());
        JSONObject shown = call(cb -> AppointmentApi.getInstance().getAppointDetail(id, cb));
        assertEquals(3, shown.getIntValue("status"));
    }

    @Test
    public void rescheduleFromDetail() {
        String id = book(server, null);
        AppointDetailActivity detail = detail(id);
        // The booked day before rescheduling, compared at the end.
        String before = detail.dayText.getText().toString();
        detail.findViewById(R.id.btn_delay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delay).performClick();

        AppointDateActivity date = next(detail, AppointDateActivity.class);
        pickFreeSlot(date);
        // The last marked day, chosen to differ from the first open day that book used.
        String other = date.markedDates.get(date.markedDates.size() - 1);
        tapDay(date, other);
        assertTrue(TestSupport.waitUntil(() -> !date.findViewById(R.id.btn_confirm).isEnabled()));
        // The slots reload for the new day, so a free slot is picked again before confirming.
        pickFreeSlot(date);
        date.findViewById(R.id.btn_confirm).performClick();
        AppointVerifyCodeActivity verify = next(date, AppointVerifyCodeActivity.class);
        submitCode(verify);
        next(verify, AppointDetailActivity.class);
        // The date screen finishes once the flow reaches the detail.
        assertTrue(date.isFinishing());
        JSONObject shown = call(cb -> AppointmentApi.getInstance().getAppointDetail(id, cb));
        assertEquals(other, shown.getString("reservation_date"));
        assertFalse(other.equals(before));
    }

    @Test
    public void hospitalDetailAndMap() {
        HospitalDetailActivity hospital = open(HospitalDetailActivity.class,
                intent(HospitalDetailActivity.class).putExtra("hospital_id", "1"));
        // A filled name is taken as the sign that the hospital has loaded.
        assertTrue(TestSupport.waitUntil(() -> text(hospital, R.id.tv_name).length() > 0));
        assertEquals("城东区和平路12号", text(hospital, R.id.tv_address));
        assertEquals(View.VISIBLE, hospital.findViewById(R.id.tv_tips).getVisibility());
        // Expanding switches the toggle text to the collapse label.
        hospital.expandView.performClick();
        assertEquals("收起", hospital.expandView.getText().toString());
        hospital.findViewById(R.id.ll_address).performClick();
        // Tapping the address starts the map screen with the hospital's coordinates, and that same
        // intent then opens the map.
        Intent map = shadowOf(hospital).getNextStartedActivity();
        assertEquals(30.2741, map.getDoubleExtra("lat", 0), 1e-6);
        assertNotNull(open(HospitalMapActivity.class, map).findViewById(R.id.bMapView));
    }
}
